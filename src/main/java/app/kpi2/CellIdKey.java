/*
 * Yields a TimestampedEvent's cell id as a one-element list of Long, the value this dimension
 * groups by.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.List;

public final class CellIdKey extends Dimension {
    @Override
    public final List getValues(SessionMarker sessionMarker) {
        if (sessionMarker instanceof TimestampedEvent) {
            TimestampedEvent event = (TimestampedEvent) sessionMarker;
            ArrayList arrayList = new ArrayList(1);
            Long l = event.source.getCellId();
            if (l != null) {
                arrayList.add(l);
                return arrayList;
            }
        }
        // Other marker types and a null cell id both give null, not an empty list.
        return null;
    }

    public CellIdKey(String str, Object obj) {
        super(str, obj);
    }
}
