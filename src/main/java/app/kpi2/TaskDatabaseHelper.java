package app.kpi2;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.Task;

import database.DatabaseHelper;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * The task store: the Task and ScheduleCriteria tables of the agent's database, as the task
 * pipeline (TaskManager, TaskInjector, PersistedTaskRunner) reads and writes them.
 */
public class TaskDatabaseHelper extends DatabaseHelper {

    public TaskDatabaseHelper(Context context, String databaseName, int databaseVersion, int configFileId,
                              String password, Integer cipherCompatibility) {
        super(context, databaseName, databaseVersion, configFileId, password, cipherCompatibility);
    }

    /** Stores the task; its criteria row comes with it (foreignAutoCreate). */
    public int saveTask(Task task) throws SQLException {
        return getDao(Task.class).createOrUpdate(task).getNumLinesChanged();
    }

    /**
     * Stores the task and returns 1 when a row was created or updated. A task without an id that
     * matches a stored row of the same consumer class and name takes that row's id when replace is
     * set; otherwise the stored row is kept and 0 is returned.
     * (Guess: the flag's meaning is worked out from TaskInjector's callers.)
     */
    public int createOrUpdate(Task task, boolean replace) throws SQLException {
        Dao<Task, Integer> dao = getDao(Task.class);
        if (task.getId() == 0) {
            Task stored = dao.queryBuilder().where().eq(Task.CONSUMER_CLASS, task.getConsumerClass())
                    .and().eq(Task.NAME, task.getName()).queryForFirst();
            if (stored != null) {
                if (!replace) {
                    return 0;
                }
                task.setId(stored.getId());
            }
        }
        CreateOrUpdateStatus status = dao.createOrUpdate(task);
        return status.isCreated() || status.isUpdated() ? 1 : 0;
    }

    /** Every stored task with its criteria. */
    public List<Task> getAllConfigurations() {
        try {
            return getDao(Task.class).queryForAll();
        } catch (SQLException e) {
            return Collections.emptyList();
        }
    }

    /** The row counts of the task tables, for the logs. */
    public String describeState() {
        try {
            return "tasks=" + getDao(Task.class).countOf() + ", criteria=" + getDao(ScheduleCriteria.class).countOf();
        } catch (SQLException e) {
            return "unreadable (" + e.getMessage() + ")";
        }
    }
}
