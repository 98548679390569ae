/*
 * Keeps a pair of broadcast alarms at the start and stop times of one weekly TimeWindow and
 * reports them to a SchedulingRule as 101 for start and 102 for stop. startAlarms cancels the
 * alarms and receivers tied to the previous timestamps, works out the next start and stop
 * instants, and schedules each under an action string that embeds its timestamp. It then registers
 * the two receivers for those actions. isOnMonitoring separately checks whether the current time
 * lies inside this week's window.
 */
package app.kpi2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.text.ParseException;
import java.util.Locale;

import androidx.core.content.ContextCompat;
import alerting.log.LogUtils;
import app.rx.BaseObservable;

public final class AlarmGuard {
    public final Context context;
    public final SchedulingRule listener;
    public final TimeWindow period;
    public final StartReceiver startReceiver = new StartReceiver();
    /**
     * Zero until startAlarms runs, so startAction() before then ends in 0; the value is part of
     * the action string, which gives each scheduled alarm its own intent.
     */
    public long startTimestamp = 0;
    public final StopReceiver stopReceiver = new StopReceiver();
    public long stopTimestamp = 0;

    /**
     * Forwards any broadcast for the current start action to the listener as 101; StopReceiver
     * does the same with 102.
     */
    private class StartReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            LogUtils.logDebug("ACME-EQ-GUARD-ENGINE", "onReceive() : " + (intent != null ? intent.getAction() : null));
            AlarmGuard.this.listener.onAlarm2(101);
        }
    }

    private class StopReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            LogUtils.logDebug("ACME-EQ-GUARD-ENGINE", "onReceive() : " + (intent != null ? intent.getAction() : null));
            AlarmGuard.this.listener.onAlarm2(102);
        }
    }

    public AlarmGuard(Context context, TimeWindow period, SchedulingRule listener) {
        this.context = context;
        this.period = period;
        this.listener = listener;
    }

    /**
     * Set once startAlarms has registered both receivers; cancelAlarm2 tries to unregister only
     * while it is true.
     */
    public boolean registered = false;

    /**
     * Tears down one alarm by action name: it cancels a PendingIntent for that action, cancels the
     * matching AlarmManager entry, then unregisters the receiver. The action must be built from
     * the same timestamp used when scheduling, or nothing matches. Unregistering a receiver the
     * context does not know is logged and ignored.
     */
    public final void cancelAlarm2(String action, BroadcastReceiver broadcastReceiver) {
        LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "cancelAlarm() : " + action);
        PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, new Intent(action), 67108864);
        if (broadcast != null) {
            broadcast.cancel();
        }
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService("alarm");
        PendingIntent broadcast2 = PendingIntent.getBroadcast(this.context, 0, new Intent(action), 67108864);
        alarmManager.cancel(broadcast2);
        if (broadcastReceiver != null && this.registered) {
            try {
                this.context.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "Receiver not registered : " + action);
            }
        }
    }

    public final void scheduleAlarm(long timestamp, String action) {
        // A timestamp at or before the current time is dropped with a warning, and no alarm is set
        // for it.
        if (System.currentTimeMillis() < timestamp) {
            Context ctx = this.context;
            AlarmManager alarmManager = (AlarmManager) ctx.getSystemService("alarm");
            Intent intent = new Intent(action);
            // Any existing PendingIntent for this action with request code 0 is cancelled first,
            // and a fresh one is created for the alarm.
            PendingIntent broadcast = PendingIntent.getBroadcast(ctx, 0, intent, 201326592);
            if (broadcast != null) {
                broadcast.cancel();
            }
            PendingIntent broadcast2 = PendingIntent.getBroadcast(ctx, 0, intent, 201326592);
            if (broadcast2 != null) {
                // Exact delivery is used only when AlarmUtil reports that it is allowed; otherwise
                // the system may deliver the alarm later than the timestamp.
                if (AlarmUtil.canScheduleExactAlarm(ctx)) {
                    alarmManager.setExact(0, timestamp, broadcast2);
                } else {
                    alarmManager.set(0, timestamp, broadcast2);
                }
                LogUtils.logDebug("ACME-EQ-GUARD-ENGINE", "Alarm set");
                return;
            }
            LogUtils.logWarning("ACME-EQ-GUARD-ENGINE", "Don't launch alarm : alarmIntent is null");
            return;
        }
        LogUtils.logWarning("ACME-EQ-GUARD-ENGINE", "Don't launch alarm : date is obsolete");
    }

    public final String startAction() {
        return this.context.getPackageName() + ".internal.guard.rules.scheduling.START" + String.valueOf(this.startTimestamp);
    }

    public final String stopAction() {
        return this.context.getPackageName() + ".internal.guard.rules.scheduling.STOP" + String.valueOf(this.stopTimestamp);
    }

    /**
     * Uses this week's start and stop instants with no roll-over to next week. The window is open
     * at both ends, so the method returns false at exactly the start or stop time, and a
     * ParseException counts as inside the window. Example: start 09:00, stop 17:00 and now 12:00
     * give true; now 17:00 gives false.
     */
    public final boolean isOnMonitoring() {
        TimeWindow timeWindow = this.period;
        long startPeriodTimestamp;
        long stopPeriodTimestamp;
        try {
            startPeriodTimestamp = KernelHelper.getWeekdayTimeMillis(timeWindow.weekday, timeWindow.start);
            stopPeriodTimestamp = KernelHelper.getWeekdayTimeMillis(timeWindow.weekday, timeWindow.stop);
        } catch (ParseException e) {
            LogUtils.logWarning("ACME-EQ-GUARD-ENGINE", e.getLocalizedMessage());
            return true;
        }
        LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "startPeriodTimestamp: " + BaseObservable.formatDateTime(startPeriodTimestamp, Locale.getDefault()) + ", current: " + BaseObservable.formatDateTime(System.currentTimeMillis(), Locale.getDefault()) + ", stopPeriodTimestamp: " + BaseObservable.formatDateTime(stopPeriodTimestamp, Locale.getDefault()));
        if (startPeriodTimestamp >= System.currentTimeMillis() || System.currentTimeMillis() >= stopPeriodTimestamp) {
            LogUtils.logWarning("ACME-EQ-GUARD-ENGINE", "Not on monitoring");
            return false;
        }
        LogUtils.logWarning("ACME-EQ-GUARD-ENGINE", "On monitoring");
        return true;
    }

    /**
     * The cancels must run before startTimestamp and stopTimestamp change, because the action
     * names come from them. A ParseException from KernelHelper leaves the old alarms cancelled and
     * nothing new scheduled.
     */
    public final void startAlarms() throws ParseException {
        LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "start Alarm");
        cancelAlarm2(startAction(), this.startReceiver);
        cancelAlarm2(stopAction(), this.stopReceiver);
        TimeWindow timeWindow = this.period;
        long weekdayTimeMillis = KernelHelper.getWeekdayTimeMillis(timeWindow.weekday, timeWindow.start);
        long weekdayTimeMillis2 = KernelHelper.getWeekdayTimeMillis(timeWindow.weekday, timeWindow.stop);
        // Past times move to the same slot next week
        if (weekdayTimeMillis < System.currentTimeMillis()) {
            // 604800000 ms is 7 × 86,400,000, which is one week.
            weekdayTimeMillis += 604800000;
        }
        // Stored before startAction() is called, so the scheduled alarm and the receiver filter
        // both use the new timestamp.
        this.startTimestamp = weekdayTimeMillis;
        LogUtils.logDebug("ACME-EQ-GUARD-ENGINE", "set Start Alarm on timestamp : " + BaseObservable.formatDateTime(weekdayTimeMillis, Locale.getDefault()) + " (" + startAction() + ")");
        scheduleAlarm(weekdayTimeMillis, startAction());
        // Stop rolls forward on its own. For a Monday 09:00–17:00 window checked on Monday at
        // 12:00, start moves to next Monday 09:00 while stop stays at today 17:00.
        if (weekdayTimeMillis2 < System.currentTimeMillis()) {
            weekdayTimeMillis2 += 604800000;
        }
        LogUtils.logDebug("ACME-EQ-GUARD-ENGINE", "set Stop Alarm on timestamp : " + BaseObservable.formatDateTime(weekdayTimeMillis2, Locale.getDefault()));
        this.stopTimestamp = weekdayTimeMillis2;
        scheduleAlarm(weekdayTimeMillis2, stopAction());
        BroadcastReceiver broadcastReceiver = this.startReceiver;
        Context ctx = this.context;
        // The filters use the freshly built action names. Both receivers are registered as not
        // exported, so other apps cannot send broadcasts to them.
        ContextCompat.registerReceiver(ctx, broadcastReceiver, new IntentFilter(startAction()), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(ctx, this.stopReceiver, new IntentFilter(stopAction()), ContextCompat.RECEIVER_NOT_EXPORTED);
        this.registered = true;
    }
}
