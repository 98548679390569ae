/*
 * Yields a TimestampedEvent's LAC value as a one-element list, or null for other markers or a
 * missing value.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.List;

public final class LacKey extends Dimension {
    @Override
    public final List getValues(SessionMarker sessionMarker) {
        if (sessionMarker instanceof TimestampedEvent) {
            TimestampedEvent event = (TimestampedEvent) sessionMarker;
            ArrayList arrayList = new ArrayList(1);
            Integer num = event.source.getLac();
            if (num != null) {
                // The Integer is widened to Long so this key's values have the same type as the
                // other dimension keys.
                arrayList.add(Long.valueOf(num.longValue()));
                return arrayList;
            }
        }
        return null;
    }

    public LacKey(String str, Object obj) {
        super(str, obj);
    }
}
