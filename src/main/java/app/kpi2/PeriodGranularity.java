/*
 * Supplies the DATE dimension, which turns a cube input into the list of day start times its
 * duration spans, as epoch milliseconds.
 */
package app.kpi2;

import cube.CubeInput;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class PeriodGranularity {
    public static final Dimension DATE = new Dimension("DATE", 0L) {
        @Override
        public final List getValues(SessionMarker marker) {
            List<Long> tmpList = new ArrayList<>(1);
            // The marker must be a CubeInput; any other type throws ClassCastException.
            CubeInput tmpInput = (CubeInput) marker;
            Date tmpStartDate = tmpInput.getDate();
            Map<Date, Long> tmpDatesList = SqlColumn.splitDurationByDay(tmpInput.getDuration(), tmpStartDate);
            // One value per day covered, truncated to midnight
            for (Date date : tmpDatesList.keySet()) {
                // Calendar.getInstance uses the default time zone, so each value is local
                // midnight, not UTC midnight; list order follows the map's key iteration.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                tmpList.add(calendar.getTimeInMillis());
            }
            return tmpList;
        }
    };
}
