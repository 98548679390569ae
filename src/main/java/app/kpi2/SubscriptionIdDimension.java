/*
 * Yields the session's SIM subscription id as a long in a one-element list, falling back to -1
 * when there is no id.
 */
package app.kpi2;

import com.v3d.zalveren.external.manager.result.data.common.EQSim;

import cube.CubeInput;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionIdDimension extends Dimension {
    @Override // app.kpi2.Dimension
    public final List getValues(SessionMarker sessionMarker) {
        ArrayList arrayList = new ArrayList(1);
        // A marker that is not a CubeInput gets an empty list, not the -1 default.
        if (sessionMarker instanceof CubeInput) {
            EQSim sim = ((CubeInput) sessionMarker).getSim();
            if (sim != null && sim.getSubscriptionId() != null) {
                // The Integer id is widened to long. A null SIM or a null id instead adds -1L,
                // which matches this dimension's declared default.
                arrayList.add(Long.valueOf(sim.getSubscriptionId().intValue()));
            } else {
                arrayList.add(-1L);
            }
        }
        return arrayList;
    }

    public SubscriptionIdDimension(String name, Object defaultValue) {
        super(name, defaultValue);
    }
}
