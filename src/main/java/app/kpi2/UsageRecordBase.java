/*
 * Base class for usage record tables. Its static helper computes the start time, in milliseconds,
 * of the period an alert watches. The RulePeriod ordinal of the duration rule's threshold picks
 * the period, and a true Boolean threshold on the percentage rule switches from the alert's own
 * start to a full window before midnight today.
 */
package app.kpi2;

import com.v3d.zalveren.AbstractAlertRule;
import com.v3d.zalveren.BaseAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import rules.RulePeriod;

import java.util.Calendar;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Base records table
 */
public abstract class UsageRecordBase extends CubeTable
{
    public app.alerting.AlertManager storageHelper;

    /**
     * Every period is measured from midnight today in the default time zone. With no duration rule
     * or no threshold on it, the result is that midnight.
     */
    public static long getPeriodStartMillis(BaseAlert monitoredAlert, EQBillingPeriod paramEQBillingPeriod) {
        Calendar currentPeriodCalendar = Calendar.getInstance();
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so these calls
        // clear the time of day.
        currentPeriodCalendar.set(11, 0);
        currentPeriodCalendar.set(12, 0);
        currentPeriodCalendar.set(13, 0);
        currentPeriodCalendar.set(14, 0);
        // We retrieve the current date 00:00
        long currentPeriodDate = currentPeriodCalendar.getTimeInMillis();

        AbstractAlertRule alertDate = monitoredAlert.durationRule;
        AbstractAlertRule alertPercent = monitoredAlert.percentageRule;
        if (alertDate != null && alertDate.threshold != null) {
            switch (((RulePeriod) alertDate.threshold).ordinal()) {
                case 2:
                    // Ordinal 2 with the percentage flag true goes back 30 days, which is
                    // 2,592,000,000 ms. The L makes the final product a long.
                    if (alertPercent != null && alertPercent.threshold != null && (boolean) ((Boolean) alertPercent.threshold)) {
                        return currentPeriodDate - 30 * 24 * 60 * 60 * 1000L;
                    }
                    // Without the flag the period starts at the later of midnight today and the
                    // alert's startTime. An alert created this afternoon therefore counts only
                    // from its creation.
                    return Math.max(currentPeriodDate, monitoredAlert.startTime);
                case 1:
                    // Works like ordinal 2 but with a 7-day window of 604,800,000 ms.
                    if (alertPercent != null && alertPercent.threshold != null && (boolean) ((Boolean) alertPercent.threshold)) {
                        return currentPeriodDate - 7 * 24 * 60 * 60 * 1000L;
                    }
                    return Math.max(currentPeriodDate, monitoredAlert.startTime);
                case 3:
                    if (alertPercent != null && alertPercent.threshold != null && (boolean) ((Boolean) alertPercent.threshold)) {
                        // Ordinal 3 with the flag uses the billing period. With no billing period
                        // it falls back to midnight today.
                        if (paramEQBillingPeriod == null) {
                            return currentPeriodDate;
                        } else {
                            Calendar cal = Calendar.getInstance();
                            cal.set(11, 0);
                            cal.set(12, 0);
                            cal.set(13, 0);
                            cal.set(14, 0);
                            short startDay = paramEQBillingPeriod.startDay;
                            // Fields 5, 2 and 7 are DAY_OF_MONTH, MONTH and DAY_OF_WEEK. Any other
                            // billing type leaves cal at midnight today.
                            switch (paramEQBillingPeriod.type.ordinal()) {
                                case 1:
                                    // Day of month
                                    if (cal.get(5) < startDay) {
                                        cal.add(2, -1);
                                    }
                                    cal.set(5, startDay);
                                    break;
                                case 0:
                                    // Day of week
                                    int delta = (cal.get(7) - startDay) % 7;
                                    // Java's % keeps the sign, so a negative remainder is moved
                                    // into 0 to 6. For example, DAY_OF_WEEK 2 with startDay 5
                                    // gives -3, then 4, stepping back four days.
                                    if (delta < 0) {
                                        delta += 7;
                                    }
                                    cal.add(5, -delta);
                                    break;
                                default:
                                    break;
                            }
                            return cal.getTime().getTime();
                        }
                    }
                    return Math.max(currentPeriodDate, monitoredAlert.startTime);
                default:
                    // Default period is to search from a period starting at 00:00 today
                    if (alertPercent != null && alertPercent.threshold != null && (boolean) ((Boolean) alertPercent.threshold)) {
                        return currentPeriodDate;
                    } else {
                        return Math.max(currentPeriodDate, monitoredAlert.startTime);
                    }
            }
        }
        return currentPeriodDate;
    }

    public UsageRecordBase(SQLiteDatabase database, String name, Long value) {
        super(database, name, value);
    }
}
