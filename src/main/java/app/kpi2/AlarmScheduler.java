package app.kpi2;

import android.content.Context;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.sql.SQLException;
import java.util.LinkedHashMap;

import alerting.log.LogUtils;
import database.DatabaseHelper;

/**
 * The task manager's triggers, one per trigger id: the JobScheduler jobs run by SchedulerJobService
 * (offline 3000, any network 3010, for inexact criteria from API 26), then the alarms delivered to
 * SchedulerAlarmReceiver with the action that the receiver maps back to that id. A criteria goes to
 * the first trigger that claims it (canStop); the inexact alarm claims every criteria.
 */
public final class AlarmScheduler {
    public final DatabaseHelper database;
    public final LinkedHashMap<Integer, ScheduleTrigger> tasks = new LinkedHashMap<>();

    public AlarmScheduler(Context context, DatabaseHelper database, ScenarioListener listener) {
        this.database = database;
        // The job scheduler's triggers come first: each claims inexact criteria by its network need.
        add(new OfflineJobTask(context, listener));
        add(new AnyNetworkJobTask(context, listener));
        add(new ExactAlarmTaskScheduler(context, listener, "com.v3d.equalone.TaskScheduler.exactAlarm", 4010));
        add(new InexactAlarmScheduler(context, listener, "com.v3d.equalone.TaskScheduler.inexactAlarm", 4000));
    }

    private void add(ScheduleTrigger task) {
        tasks.put(task.getId(), task);
    }

    /** Sets the alarm of the criteria's trigger; a trigger id with no alarm is only logged. */
    public void schedule(ScheduleCriteria criteria) {
        ScheduleTrigger task = tasks.get(criteria.getTriggerId());
        if (task == null) {
            LogUtils.logWarning("V3D-TASK-MANAGER", "No alarm for trigger id " + criteria.getTriggerId());
            return;
        }
        task.canStart(criteria);
    }

    /**
     * Arms each trigger again at its earliest stored criteria (the watchdog's call). Without a
     * database nothing is stored, so nothing is armed.
     */
    public void schedule() {
        if (database == null) {
            return;
        }
        for (ScheduleTrigger task : tasks.values()) {
            ScheduleCriteria criteria = findCriteria(task.getId());
            if (criteria != null) {
                schedule(criteria);
            }
        }
    }

    /** The earliest stored criteria of the trigger, or null (also on a database error). */
    public ScheduleCriteria findCriteria(int triggerId) {
        try {
            return (ScheduleCriteria) database.getDao(ScheduleCriteria.class).queryBuilder()
                    .orderBy(ScheduleCriteria.START_TIMESTAMP, true)
                    .where().eq(ScheduleCriteria.TRIGGER_ID, triggerId)
                    .queryForFirst();
        } catch (SQLException e) {
            LogUtils.logWarning("V3D-EQ-DB", "Failed to read the criteria of trigger " + triggerId + " (" + e + ")");
            return null;
        }
    }

    /** Cancels every alarm. */
    public void clearAll() {
        for (ScheduleTrigger task : tasks.values()) {
            task.stop();
        }
    }
}
