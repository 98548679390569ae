/*
 * Gives each duration bucket the start of the hour in which it begins, as epoch milliseconds, for
 * use as a date dimension.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.rx.BaseObservable;
import cube.CubeInput;

public final class DateSource extends Dimension {
    @Override
    public final List getValues(SessionMarker sessionMarker) {
        Calendar instance = Calendar.getInstance();
        ArrayList h = BaseObservable.getBuckets((CubeInput) sessionMarker);
        ArrayList arrayList = new ArrayList(h.size());
        int size = h.size();
        int i = 0;
        while (i < size) {
            // Uses the default time zone's calendar; for example, a start at 10:47:12.500 becomes
            // 10:00:00.000 that day. The calendar is reused, but each pass first sets its whole
            // time anew.
            instance.setTimeInMillis(((DurationBucket) h.get(i)).startTimeMillis);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            arrayList.add(Long.valueOf(instance.getTimeInMillis()));
            i++;
        }
        return arrayList;
    }

    public DateSource(String name, Object defaultValue) {
        super(name, defaultValue);
    }
}
