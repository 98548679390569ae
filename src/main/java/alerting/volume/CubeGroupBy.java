package alerting.volume;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import alerting.log.LogUtils;
import alerting.util.VolumePerApplicationChangedEvent;

import app.kpi2.SessionMarker;
import app.kpi2.Dimension;
import app.kpi2.SqlColumn;

import cube.PackageEvent;

/**
 * Dimension columns of the apps volume cube. Each getValues emits three entries per day of the
 * event, and entry 0, 1, 2 of each triple lines up with techno 0, 1, 2 and with the base, roaming
 * and non-cellular slots of VolumeGroupBy.
 */
public abstract class CubeGroupBy {

    public static final Dimension dateGroup = new Dimension("DATE", 0L) {
        @Override
        public final List getValues(SessionMarker event) {
            // Only PackageEvent is accepted; any other CallEvent throws ClassCastException here.
            PackageEvent tmpEvent = (PackageEvent) event;

            // Skip events whose package name is an aggregate (ends with ".*")
            if (tmpEvent.getPackageName().endsWith(".*")) {
                LogUtils.logDebug("CubeHelper",
                        String.format(Locale.US,
                                "[%s] Ignoring %s event due to %s aggregated package name. %s",
                                dateGroup,
                                event.getClass().getSimpleName(),
                                tmpEvent.getPackageName(),
                                event));
                // Returns null, not an empty list, for aggregated package names.
                return null;
            }

            List<Object> valuesToReturn = new ArrayList<>();

            // we want to insert 1 row per event per group, so we need a cartesian product (cross join) on the group values
            Date eventDate = new Date(tmpEvent.getDate());
            // One map key per day the event spans; the loop below emits one triple per key.
            HashMap perDayMillis = SqlColumn.splitDurationByDay(tmpEvent.getDuration(), eventDate);

            for (Date date : (Set<Date>) perDayMillis.keySet()) {
                // Align dates to midnight in UTC
                Calendar calendar = Calendar.getInstance(); // get a calendar instance for current time zone
                calendar.setTime(date);                     // set calendar to input date
                // Switching the zone after setTime keeps the instant and recomputes the fields in
                // UTC, so zeroing them gives UTC midnight, not local midnight. For example,
                // 90,000,000 ms becomes 86,400,000 ms.
                calendar.setTimeZone(TimeZone.getTimeZone("UTC"));  // switch calendar's time zone to UTC
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                //do the cross join
                valuesToReturn.add(calendar.getTimeInMillis());
                // The same midnight is repeated for each of the three techno slots.
                valuesToReturn.add(calendar.getTimeInMillis());
                valuesToReturn.add(calendar.getTimeInMillis());
            }
            return valuesToReturn;
        }
    };

    public static final Dimension technoGroup = new Dimension("TECHNO", 0L) {
        @Override
        public final List getValues(SessionMarker event) {

            PackageEvent tmpEvent = (PackageEvent) event;

            // Skip events whose package name is an aggregate (ends with ".*")
            if (tmpEvent.getPackageName().endsWith(".*")) {
                LogUtils.logDebug("CubeHelper",
                        String.format(Locale.US,
                                "[%s] Ignoring %s event due to %s aggregated package name. %s",
                                dateGroup,
                                event.getClass().getSimpleName(),
                                tmpEvent.getPackageName(),
                                event));
                return null;
            }

            List<Object> valuesToReturn = new ArrayList<>();

            // we want to insert 1 row per event per group, so we need a cartesian product (cross join) on the group values
            Date eventDate = new Date(tmpEvent.getDate());
            HashMap perDayMillis = SqlColumn.splitDurationByDay(tmpEvent.getDuration(), eventDate);

            for (Date date : (Set<Date>) perDayMillis.keySet()) {
                //do the cross join
                valuesToReturn.add(0L);
                // Fixed techno codes; their positions match base, roaming and non-cellular in
                // VolumeGroupBy.
                valuesToReturn.add(1L);
                valuesToReturn.add(2L);
            }
            return valuesToReturn;
        }

    };


    public static final Dimension packageGroup = new Dimension("PACKAGE", "") {
        @Override
        public final List getValues(SessionMarker event) {

            PackageEvent tmpEvent = (PackageEvent) event;

            // Skip events whose package name is an aggregate (ends with ".*")
            if (tmpEvent.getPackageName().endsWith(".*")) {
                LogUtils.logDebug("CubeHelper",
                        String.format(Locale.US,
                                "[%s] Ignoring %s event due to %s aggregated package name. %s",
                                dateGroup,
                                event.getClass().getSimpleName(),
                                tmpEvent.getPackageName(),
                                event));
                return null;
            }

            List<Object> valuesToReturn = new ArrayList<>();

            // we want to insert 1 row per event per group, so we need a cartesian product (cross join) on the group values
            Date eventDate = new Date(tmpEvent.getDate());
            HashMap perDayMillis = SqlColumn.splitDurationByDay(tmpEvent.getDuration(), eventDate);

            for (Date date : (Set<Date>) perDayMillis.keySet()) {
                //do the cross join
                valuesToReturn.add(tmpEvent.getPackageName());
                valuesToReturn.add(tmpEvent.getPackageName());
                valuesToReturn.add(tmpEvent.getPackageName());
            }
            return valuesToReturn;
        }

    };


    public static final Dimension subscriptionIdGroup = new Dimension("SUBSCRIPTION_ID", -1L) {
        @Override
        public final List getValues(SessionMarker event) {

            // Casts to PackageEvent only for volume events, so any event type is accepted; other
            // types yield an empty list, not null.
            List<Object> valuesToReturn = new ArrayList<>(1);


            if (event instanceof VolumePerApplicationChangedEvent) {
                VolumePerApplicationChangedEvent tmpEvent = (VolumePerApplicationChangedEvent) event;
                PackageEvent packageEvent = (PackageEvent) event;
                HashMap perDayMillis = SqlColumn.splitDurationByDay(packageEvent.getDuration(),
                        new Date(packageEvent.getDate()));


                Integer subscriptionId = tmpEvent.optionalCount;
                for (Date date : (Set<Date>) perDayMillis.keySet()) {
                if (subscriptionId != null) {
                    // Widened to Long to match the long default of this dimension.
                    valuesToReturn.add(Long.valueOf(subscriptionId.intValue()));
                    valuesToReturn.add(Long.valueOf(subscriptionId.intValue()));
                    valuesToReturn.add(Long.valueOf(subscriptionId.intValue()));
                } else {
                    // -1 stands for an unknown subscription
                    valuesToReturn.add(-1L);
                    valuesToReturn.add(-1L);
                    valuesToReturn.add(-1L);
                }
                }

            }

            return valuesToReturn;
        }

    };

}
