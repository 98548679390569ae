/*
 * Holds a shared TIMESTAMP dimension whose values for a session marker are a one-element list
 * holding the marker's date in epoch milliseconds.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.List;

import cube.CubeInput;

public abstract class KpiField {
    public static final Dimension timestampField = new Dimension("TIMESTAMP", 0L) {
        @Override
        public final List getValues(SessionMarker sessionMarker) {
            ArrayList arrayList = new ArrayList(1);
            arrayList.add(Long.valueOf(((CubeInput) sessionMarker).getDate().getTime()));
            return arrayList;
        }
    };
}
