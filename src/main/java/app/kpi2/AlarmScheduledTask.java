/*
 * Abstract trigger whose alarm is identified by an action string and a request code. stop rebuilds
 * the same broadcast PendingIntent from those two values and cancels it through AlarmManager.
 * getId reports the request code.
 */
package app.kpi2;

import alerting.log.LogUtils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.v3d.zalveren.internal.task.trigger.utils.SchedulerAlarmReceiver;

/**
 * Trigger whose alarm is delivered to SchedulerAlarmReceiver
 */
public abstract class AlarmScheduledTask extends BaseTrigger {
    public final String action;
    public final int requestCode;


    public AlarmScheduledTask(Context context, ScenarioListener listener, String action, int requestCode) {
        super(context, listener);
        this.action = action;
        this.requestCode = requestCode;
    }

    @Override
    public final void stop() {

        LogUtils.logVerbose("XQZ-TASK-MANAGER", "cleanUp");

        PendingIntent pendingIntent = getPendingIntent();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // getSystemService can return null; stop then does nothing.
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }

    }

    public final PendingIntent getPendingIntent() {
        Intent intent = new Intent(context, SchedulerAlarmReceiver.class);
        intent.setAction(action);
        // PendingIntents match on request code and intent action and component, so this rebuilt
        // intent cancels any alarm registered with an equal one.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public final int getId() {
        return requestCode;
    }
}
