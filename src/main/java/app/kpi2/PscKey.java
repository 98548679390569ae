/*
 * Yields a TimestampedEvent's PSC value as a one-element list, or null for other markers or a
 * missing value.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.List;

public final class PscKey extends Dimension {
    @Override
    public final List getValues(SessionMarker sessionMarker) {
        if (sessionMarker instanceof TimestampedEvent) {
            TimestampedEvent event = (TimestampedEvent) sessionMarker;
            ArrayList arrayList = new ArrayList(1);
            Integer num = event.source.getPsc();
            if (num != null) {
                // Widened from Integer to Long to match the value type of the other dimension
                // keys.
                arrayList.add(Long.valueOf(num.longValue()));
                return arrayList;
            }
        }
        return null;
    }

    public PscKey(String str, Object obj) {
        super(str, obj);
    }
}
