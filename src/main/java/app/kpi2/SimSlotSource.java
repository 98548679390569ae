/*
 * Repeats the session's SIM slot id once per duration bucket, giving a dimension column the length
 * of the bucket list.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.rx.BaseObservable;
import cube.CubeInput;
import app.input.SimInput;

public final class SimSlotSource extends Dimension {
    @Override
    public final List getValues(SessionMarker sessionMarker) {
        ArrayList h = BaseObservable.getBuckets((CubeInput) sessionMarker);
        ArrayList arrayList = new ArrayList(h.size());
        Iterator it = h.iterator();
        while (it.hasNext()) {
            DurationBucket durationBucket = (DurationBucket) it.next();
            // The marker must be both a CubeInput and a SimInput; for example, two buckets on slot
            // 1 give [1, 1].
            arrayList.add(Long.valueOf(((SimInput) sessionMarker).getSimSlotId()));
        }
        return arrayList;
    }

    public SimSlotSource(String name, Object defaultValue) {
        super(name, defaultValue);
    }
}
