/*
 * Maps a session's location to a quadkey tile string, repeated once for each day the session's
 * duration covers. A location at the origin is logged and rejected.
 */
package app.kpi2;

import com.v3d.zalveren.external.manager.result.data.common.EQLocation;

import cube.CubeInput;
import alerting.log.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class QuadkeyDimension extends Dimension {
    @Override // app.kpi2.Dimension
    public final List getValues(SessionMarker sessionMarker) {
        ArrayList arrayList = new ArrayList(1);
        CubeInput cubeInput = (CubeInput) sessionMarker;
        Date date = cubeInput.getDate();
        HashMap splitDurationByDay = SqlColumn.splitDurationByDay(cubeInput.getDuration(), date);
        EQLocation location = cubeInput.getLocation();
        // Both coordinates must be within 1e-7 of zero for the location to count as absent. For
        // example, (0.0, 0.0) logs and returns null, not an empty list, while (0.0, 2.35) goes on
        // to be keyed.
        if (Math.abs(location.getLatitude()) <= 1.0E-7d && Math.abs(location.getLongitude()) <= 1.0E-7d) {
            LogUtils.logDebug("CubeHelper", String.format("[%s] Ignoring %s event due to null location. %s", this.mName, sessionMarker.getClass().getSimpleName(), sessionMarker));
            return null;
        }
        // The tile is computed once, because every day of the session shares the same location.
        String tileQuadKey = KernelHelper.getTileQuadKey(location.getLatitude(), location.getLongitude());
        // One quadkey entry per day the session spans
        Iterator<Date> it = splitDurationByDay.keySet().iterator();
        while (it.hasNext()) {
            Date day = it.next();
            arrayList.add(tileQuadKey);
        }
        return arrayList;
    }

    public QuadkeyDimension(String name, Object defaultValue) {
        super(name, defaultValue);
    }
}
