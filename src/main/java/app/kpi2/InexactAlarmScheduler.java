/*
 * Schedules a task through an alarm rather than starting it directly. canStart calls stop,
 * computes the trigger time from the criteria's start timestamp, registers the alarm with this
 * task's PendingIntent, logs the expected delay and reports success. canStop reports true without
 * doing anything.
 */
package app.kpi2;

import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import alerting.log.LogUtils;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

public final class InexactAlarmScheduler extends AlarmScheduledTask {

    public InexactAlarmScheduler(Context context, ScenarioListener scheduledTaskListener, String action, int requestCode) {
        super(context, scheduledTaskListener, action, requestCode);
    }

    @Override
    public boolean canStart(ScheduleCriteria scheduleCriteria) {
        LogUtils.logVerbose("V3D-TASK-MANAGER", "Inexact alarm requested (" + scheduleCriteria + ")");
        stop();
        PendingIntent alarmPendingIntent = getPendingIntent();
        long triggerInMillis = AlarmUtil.nextAlarmDelay(scheduleCriteria.getStartTimestamp());
        AlarmUtil.scheduleAlarm(triggerInMillis, alarmPendingIntent, context);
        LogUtils.logDebug("V3D-TASK-MANAGER", "Expected alarm in " + (scheduleCriteria.getStartTimestamp() - System.currentTimeMillis()) + " ms");
        // triggerInMillis is compared with elapsedRealtime, so it is on the boot-relative clock,
        // while the line above measures against wall-clock time.
        LogUtils.logDebug("V3D-TASK-MANAGER", "Expected alarm in " + (triggerInMillis - SystemClock.elapsedRealtime()) + " ms");
        return true;
    }

    @Override
    public boolean canStop(ScheduleCriteria scheduleCriteria) {
        return true;
    }
}
