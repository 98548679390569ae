/*
 * Stores tasks in the task database and keeps their schedule criteria and alarms in step.
 * injectTask writes a task and, when a row changed, hands its criteria to scheduleTrigger.
 * scheduleTrigger links the criteria to a matching trigger and saves an even-rounded trigger id.
 * It then schedules either those criteria or an earlier pending criteria row. cleanAndRestore
 * re-injects a batch of task definitions, deletes criteria rows no task refers to, then clears or
 * re-arms the scheduler's alarms.
 */
package app.kpi2;

import database.DatabaseHelper;
import alerting.log.LogUtils;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.Task;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public final class TaskInjector
{

    public TaskInjector(TaskDatabaseHelper databasehelper, TaskFactory taskfactory, AlarmScheduler alarmscheduler)
    {
        // The TaskFactory argument is not stored; cleanAndRestore calls TaskFactory.create
        // statically.
        dao = databasehelper;
        scheduler = alarmscheduler;
    }

    public final void scheduleTrigger(ScheduleCriteria schedulecriteria, boolean flag)
    {
        if(schedulecriteria == null)
            return;
        AlarmScheduler alarmscheduler = scheduler;
        DatabaseHelper databasehelper = alarmscheduler.database;
        // Takes the first registered trigger whose canStop accepts these criteria; the loop leaves
        // schedultask null when none does.
        Iterator iterator = alarmscheduler.tasks.values().iterator();
        ScheduleTrigger schedultask;
        do
        {
            if(!iterator.hasNext())
            {
                schedultask = null;
                break;
            }
            schedultask = (ScheduleTrigger)iterator.next();
        } while(!schedultask.canStop(schedulecriteria));
        if(schedultask == null)
        {
            LogUtils.logWarning("V3D-TASK-MANAGER", (new StringBuilder("Failed to find trigger to commit (")).append(schedulecriteria).append(")").toString());
            return;
        }
        // A trigger id that is already set is kept; only 0 is replaced by the found trigger's id.
        schedulecriteria.setTriggerId(schedulecriteria.getTriggerId() == 0 ? schedultask.getId() : schedulecriteria.getTriggerId());
        LogUtils.logVerbose("V3D-TASK-MANAGER", (new StringBuilder("add(")).append(schedulecriteria).append(") with trigger id ").append(schedultask).toString());
        if(databasehelper == null)
        {
            LogUtils.logWarning("V3D-TASK-MANAGER", "Failed to add scheduler for task");
            return;
        }
        try
        {
            ScheduleCriteria schedulecriteria1 = new ScheduleCriteria(schedulecriteria);
            // Java's % keeps the sign, so 7 becomes 6 but -3 becomes -2.
            int i = schedulecriteria.getTriggerId();
            // Round the trigger id down to an even value
            schedulecriteria1.setTriggerId(i - i % 2);
            // Only the copy carries the rounded id. The caller's criteria keep the full trigger
            // id, and that id is put back on the scheduled criteria below.
            databasehelper.getDao(ScheduleCriteria.class).update(schedulecriteria1);
            // Without the schedule flag the database row is updated but no alarm is set.
            if(!flag)
                return;
        }
        catch(SQLException sqlexception)
        {
            LogUtils.logWarning("V3D-TASK-MANAGER", "Failed to add scheduler for task");
            return;
        }
        ScheduleCriteria schedulecriteria2;
        try
        {
            // Looks for a criteria row with the same rounded trigger id that starts after now but
            // before these criteria, taking the earliest such start.
            Where where = databasehelper.getDao(ScheduleCriteria.class).queryBuilder().orderBy("start_timestamp", true).where().lt("start_timestamp", Long.valueOf(schedulecriteria.getStartTimestamp())).and().gt("start_timestamp", Long.valueOf(System.currentTimeMillis())).and();
            int k = schedulecriteria.getTriggerId();
            schedulecriteria2 = (ScheduleCriteria)where.eq("trigger_id", Integer.valueOf(k - k % 2)).queryForFirst();
            if(schedulecriteria2 == null)
            {
                LogUtils.logInfo("V3D-EQ-DB", (new StringBuilder("No More recent task set, schedule it: ")).append(schedulecriteria).toString());
                schedulecriteria2 = schedulecriteria;
            } else
            {
                LogUtils.logInfo("V3D-EQ-DB", (new StringBuilder("More recent task already set, reschedule it : ")).append(schedulecriteria2).toString());
            }
        }
        catch(SQLException sqlexception1)
        {
            // A query failure falls back to scheduling the given criteria.
            schedulecriteria2 = schedulecriteria;
        }
        // When an earlier row was found, that loaded object is given the caller's trigger id
        // before it is scheduled.
        schedulecriteria2.setTriggerId(schedulecriteria.getTriggerId());
        alarmscheduler.schedule(schedulecriteria2);
    }

    public final void cleanAndRestore(ArrayList arraylist, boolean flag)
    {
        Iterator iterator = arraylist.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            // Every list element must be a ScheduleGate, and null results from TaskFactory are
            // skipped. Tasks go in with the schedule flag false, so only the database is updated
            // at this point.
            Task task = TaskFactory.create((ScheduleGate)iterator.next(), null);
            if(task != null)
                injectTask(task, false, flag);
        } while(true);
        DatabaseHelper databasehelper = dao;
        try
        {
            DeleteBuilder deletebuilder = databasehelper.getDao(ScheduleCriteria.class).deleteBuilder();
            QueryBuilder querybuilder = databasehelper.getDao(Task.class).queryBuilder().selectColumns(new String[] {
                "schedule_criteria"
            });
            // Deletes criteria rows whose schedule_criteria_id appears in no task's
            // schedule_criteria column. A failure is only logged, and the alarm step still runs.
            deletebuilder.where().notIn("schedule_criteria_id", querybuilder);
            LogUtils.logVerbose("V3D-EQ-DB", (new StringBuilder("Did clean ")).append(deletebuilder.delete()).append(" rows from the ScheduleCriteria table").toString());
        }
        catch(SQLException sqlexception)
        {
            LogUtils.logWarning("V3D-EQ-DB", sqlexception.getMessage());
        }
        AlarmScheduler alarmscheduler = scheduler;
        // With flag set, all alarms are cleared. Otherwise each registered trigger's criteria are
        // scheduled again, where they are found.
        if(flag)
        {
            alarmscheduler.clearAll();
        } else
        {
            for(Iterator iterator1 = alarmscheduler.tasks.values().iterator(); iterator1.hasNext();)
            {
                ScheduleTrigger schedultask = (ScheduleTrigger)iterator1.next();
                ScheduleCriteria schedulecriteria = alarmscheduler.findCriteria(schedultask.getId());
                if(schedulecriteria != null)
                    alarmscheduler.schedule(schedulecriteria);
            }

        }
    }

    public final boolean injectTask(Task task, boolean flag, boolean flag1)
    {
        try
        {
            // Only a result of exactly 1 leads to scheduling. Any other result still returns true,
            // and false comes only from an SQLException.
            if(dao.createOrUpdate(task, flag1) == 1)
            {
                LogUtils.logVerbose("TaskInjector", (new StringBuilder("created or updated Task : ")).append(task).toString());
                scheduleTrigger(task.getScheduleBundle(), flag);
                return true;
            }
            return true;
        }
        catch(SQLException sqlexception)
        {
            LogUtils.logWarning("TaskInjector", (new StringBuilder("Failed to add Task for reason : ")).append(sqlexception.getMessage()).toString());
            return false;
        }
    }

    public final TaskDatabaseHelper dao;
    public final AlarmScheduler scheduler;
}
