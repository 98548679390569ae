/*
 * Builds one account's connection tasks and arranges them into five ordered lists that share the
 * same task instances. Most tasks get a TaskEventReporter on the given bus, named after the task's
 * class, so their events can be told apart. Six tasks are kept in fields; the rest can be reached
 * only through the lists. Because one object can appear in several lists, any state a task keeps
 * between runs carries over from one list's run to another's.
 */
package dispatch;

import app.agent.CollectConfigurationDataTask;
import app.agent.ClearStateTask;
import app.agent.ConcurrentTaskManager;
import app.agent.ConfigurationFetcherTask;
import app.agent.DataBaseTask;
import app.agent.FetchMessagesTask;
import app.agent.GetPendingPrmsgTask;
import app.agent.InitSessionTask;
import app.agent.OpenSocketTask;
import app.agent.RemoveOlderImagesTask;
import app.agent.SiteSettingsFetcherTask;
import app.agent.SyncConversationTask;
import app.agent.UpdateConversationTask;
import app.broadcast2.AnalyticsConfig;
import app.conversation2.ConfigHolder;

import java.util.ArrayList;

/**
 * Creates the connection tasks and groups them into task chains.
 */
public final class TaskRegistry {

    /**
     * The references are final, but the raw ArrayList contents can still be changed by callers.
     */
    public final ArrayList syncChain;

    public final ArrayList pollChain;
    public final ArrayList taskChain;
    public final ArrayList retryChain;
    public final ArrayList cleanupChain;


    /**
     * sessionStore, queue, syncTask, dataBaseTask and removeOlderImagesTask get no reporter here.
     */
    public final ConfigurationFetcherTask sessionStore;
    public final SyncConversationTask syncTask;
    public final ConcurrentTaskManager concurrentTaskManager;
    public final SiteSettingsFetcherTask queue;
    public final DataBaseTask dataBaseTask;
    public final RemoveOlderImagesTask removeOlderImagesTask;

    public TaskRegistry(EventBus eventBus, ConfigHolder connection, String contactDetailsJsonString) {

        // The device id is read once from the analytics singleton and is passed only to the sync
        // task.
        String deviceId = AnalyticsConfig.instance.deviceId;

        InitSessionTask fetchTask = new InitSessionTask(connection.getAccount(), contactDetailsJsonString);
        // The reporter name is the class's simple name, so events from this task carry
        // "InitSessionTask".
        fetchTask.reporter = new TaskEventReporter(eventBus, InitSessionTask.class.getSimpleName());

        this.sessionStore = new ConfigurationFetcherTask(connection.getAccount());

        this.queue = new SiteSettingsFetcherTask(connection.getAccount());

        FetchMessagesTask fetch = new FetchMessagesTask(connection.getAccount());
        fetch.reporter = new TaskEventReporter(eventBus, FetchMessagesTask.class.getSimpleName());

        syncTask = new SyncConversationTask(connection.getAccount(), connection.messaging.managers.conversations, deviceId);

        UpdateConversationTask updateTask = new UpdateConversationTask();
        updateTask.account = connection.getAccount();
        updateTask.reporter = new TaskEventReporter(eventBus, UpdateConversationTask.class.getSimpleName());

        this.removeOlderImagesTask = new RemoveOlderImagesTask();
        // Receives the same contact details string as the session init and pending-message tasks.
        removeOlderImagesTask.contactDetails = contactDetailsJsonString;

        CollectConfigurationDataTask task = new CollectConfigurationDataTask();
        task.reporter = new TaskEventReporter(eventBus, CollectConfigurationDataTask.class.getSimpleName());

        // Built from the conversation, dialog and message managers of the same connection.
        this.dataBaseTask = new DataBaseTask(connection.messaging.managers.conversations, connection.messaging.managers.dialogs, connection.messaging.managers.messages);

        OpenSocketTask uas = new OpenSocketTask(connection.getAccount(), connection.messaging.managers.socketManager);
        uas.reporter = new TaskEventReporter(eventBus, OpenSocketTask.class.getSimpleName());

        final ClearStateTask delete = new ClearStateTask();
        delete.account = connection.getAccount();
        delete.reporter = new TaskEventReporter(eventBus, ClearStateTask.class.getSimpleName());

        GetPendingPrmsgTask prm = new GetPendingPrmsgTask(connection.getAccount(), contactDetailsJsonString);
        // This reporter uses a literal name instead of the class name, so its events are labelled
        // "GetPendingPRMSGTask".
        prm.reporter = new TaskEventReporter(eventBus, "GetPendingPRMSGTask");

        this.concurrentTaskManager = new ConcurrentTaskManager();
        concurrentTaskManager.reporter = new TaskEventReporter(eventBus, ConcurrentTaskManager.class.getSimpleName());

        // Full order: session init, conversation update, message fetch, concurrent manager,
        // pending-message task, then the socket open last.
        this.taskChain = new ArrayList<>();
        this.taskChain.add(fetchTask);
        this.taskChain.add(updateTask);
        this.taskChain.add(fetch);
        this.taskChain.add(concurrentTaskManager);
        this.taskChain.add(prm);
        this.taskChain.add(uas);

        // Retry skips session init, message fetch and the pending-message task, and keeps the
        // socket open as its last step.
        this.retryChain = new ArrayList<>();
        this.retryChain.add(updateTask);
        this.retryChain.add(concurrentTaskManager);
        this.retryChain.add(uas);

        // Same as taskChain minus the pending-message task.
        this.syncChain = new ArrayList<>();
        this.syncChain.add(fetchTask);
        this.syncChain.add(updateTask);
        this.syncChain.add(fetch);
        this.syncChain.add(concurrentTaskManager);
        this.syncChain.add(uas);

        // Runs the concurrent manager before session init, the reverse of their order in
        // taskChain.
        this.cleanupChain = new ArrayList<>();
        this.cleanupChain.add(concurrentTaskManager);
        this.cleanupChain.add(fetchTask);

        // Holds only the state-clearing task.
        this.pollChain = new ArrayList<>();
        this.pollChain.add(delete);
    }

}
