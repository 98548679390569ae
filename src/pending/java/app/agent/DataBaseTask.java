/*
 * Starts the database loading step. execute stamps the start time and hands a DataBaseRunnable to
 * TaskExecutor; that runnable uses the three collaborators below and later calls this task's
 * listener.
 */
package app.agent;

import app.common.Log2;
import app.conversation2.AmsTimings;
import app.conversation2.ConsumerInfo;
import app.conversation2.ConversationRepository;
import app.conversation2.ConversationService;
import async.TaskExecutor;

public final class DataBaseTask extends BaseTask {

    public final ConsumerInfo dataLoader;
    public final ConversationRepository fileCache;
    public final ConversationService settingsLoader;

    public DataBaseTask(ConsumerInfo dataLoader, ConversationRepository fileCache, ConversationService settingsLoader) {
        this.dataLoader = dataLoader;
        this.fileCache = fileCache;
        this.settingsLoader = settingsLoader;
    }

    @Override
    public String getName() {
        return "DataBaseTask";
    }

    @Override
    public void execute() {
        Log2.debug("DataBaseTask", "Running Database loading task...");
        AmsTimings.dataBaseStartTime = System.currentTimeMillis();
        // execute returns at once, and success is reported from the runnable's thread.
        TaskExecutor.execute(new DataBaseRunnable(this));
    }
}
