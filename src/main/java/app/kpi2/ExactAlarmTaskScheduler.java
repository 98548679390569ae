/*
 * Schedules an exact alarm for a task's start time: canStart calls stop, then sets a new alarm on
 * the task's pending intent and always reports success. canStop answers from whether the criteria
 * require an exact time.
 */
package app.kpi2;

import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import alerting.log.LogUtils;

public final class ExactAlarmTaskScheduler extends AlarmScheduledTask {

    public ExactAlarmTaskScheduler(Context context, ScenarioListener listener, String intentAction, int requestCode) {
        super(context, listener, intentAction, requestCode);
    }

    @Override
    public final boolean canStart(ScheduleCriteria criteria) {
        LogUtils.logVerbose("V3D-TASK-MANAGER", "Exact Alarm requested (" + criteria + ")");
        stop();
        PendingIntent intent = getPendingIntent();
        long timer = AlarmUtil.nextAlarmDelay(criteria.getStartTimestamp());
        AlarmUtil.scheduleAlarm(timer, intent, context);
        // The logged delay is timer minus elapsedRealtime, so timer is treated as an instant on
        // the elapsed-realtime clock; a timer 5000 ms ahead of that clock logs 5000 ms.
        LogUtils.logDebug("V3D-TASK-MANAGER", "Expected alarm in " + (timer - SystemClock.elapsedRealtime()) + " ms");
        return true;
    }

    @Override
    public final boolean canStop(ScheduleCriteria criteria) {
        return criteria.isExactTimeRequired();
    }
}
