/*
 * Maps a session marker to one UTC-midnight timestamp for each day its duration covers. This
 * provides the date axis that the other dimensions match day by day.
 */
package app.kpi2;

import cube.CubeInput;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public final class DateDimension extends Dimension {
    @Override // app.kpi2.Dimension
    public final List getValues(SessionMarker sessionMarker) {
        ArrayList arrayList = new ArrayList(1);
        CubeInput cubeInput = (CubeInput) sessionMarker;
        Date date = cubeInput.getDate();
        // The cast requires a CubeInput, and any other marker throws ClassCastException. Keys come
        // from a HashMap, so the order of the returned days is not defined.
        Iterator it = SqlColumn.splitDurationByDay(cubeInput.getDuration(), date).keySet().iterator();
        while (it.hasNext()) {
            Date day = (Date) it.next();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day);
            // Truncate to midnight UTC
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The zone is set after setTime, so fields 11–14 (hour of day, minute, second,
            // millisecond) are zeroed in UTC. For example, 21:30 UTC on a given day becomes 00:00
            // UTC that same day.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            arrayList.add(Long.valueOf(calendar.getTimeInMillis()));
        }
        return arrayList;
    }

    public DateDimension(String name, Object defaultValue) {
        super(name, defaultValue);
    }
}
