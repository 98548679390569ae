package app.messaging.callbacks;

import android.content.Context;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.broadcast2.AnalyticsScope;
import app.broadcast2.InfraController;
import app.chat.InitConfig;
import app.chat.LogoutListener;
import app.chat.SdkManager;
import app.chat.ServiceHolder;
import app.common.Log2;
import app.conversation2.AmsConnection;
import database.DatabaseManager;
import events.StateEvent;
import notifications.NotificationStore;

/**
 * Clears the messaging session on logout (run by InfraController.LogoutStep): the brands'
 * connections are closed (the brand accounts stay, as each connection's disconnect reads its
 * account's URL) and shut down with the session's timers (ShutdownTask; a logout before any
 * initialization gets the session first); once each has, the conversation and dialog caches,
 * welcome messages, session and push notifications are dropped, and the stored conversations with their messages are deleted unless
 * the history is retained. The SDK then counts as not initialized and the listener is told.
 */
public final class LogoutTask implements Runnable {
    public final Account2 controller;
    public final Context context;
    public final InitConfig initConfig;
    public final LogoutListener listener;
    public final boolean retainMessagingHistory;
    public final AnalyticsScope analyticsScope;

    public LogoutTask(Account2 controller, Context context, InitConfig initConfig, LogoutListener listener,
                      boolean retainMessagingHistory, AnalyticsScope analyticsScope) {
        this.controller = controller;
        this.context = context;
        this.initConfig = initConfig;
        this.listener = listener;
        this.retainMessagingHistory = retainMessagingHistory;
        this.analyticsScope = analyticsScope;
    }

    @Override
    public void run() {
        Log2.debug("LogoutTask", "logout, brand " + initConfig.brandId + ", retain history " + retainMessagingHistory);
        for (AmsConnection connection : controller.connections.brands.values()) {
            AmsConnection.startDisconnecting(connection);
        }
        if (controller.session == null) {
            controller.session = controller.new Session();
        }
        // not done: success waits for the push unregister's answer (the history flag only decides what clearSession deletes)
        ConversationTask state = new ConversationTask(controller, context, initConfig,
                new ServiceHolder(SdkManager.getInstance().messagingUi, listener.request), false, analyticsScope);
        // the rest of the logout runs on the infra state machine's thread, after this step
        new ShutdownTask(state, () -> {
            StateEvent shutDown = new StateEvent("ShutDownCompleted");
            shutDown.callback = this::clearSession;
            InfraController.instance.stateMachine.postAction(shutDown);
        }).onComplete();
    }

    /** The connections have shut down (ShutdownTask): the caches and stored data go. */
    private void clearSession() {
        controller.conversationRepository.conversationsById.clear();
        controller.conversationRepository.conversationsByTarget.clear();
        controller.conversationService.dialogsById.clear();
        controller.conversationService.currentDialog = null;
        controller.welcomeRepository = null;
        controller.session = null;

        NotificationStore.instance.messages.clear();
        NotificationStore.instance.unreadCounters.clear();

        if (!retainMessagingHistory) {
            SQLiteDatabase db = DatabaseManager.getInstance().database.getWritableDatabase();
            db.delete("files", null, null);
            db.delete("messages", null, null);
            db.delete("dialogs", null, null);
            db.delete("conversations", null, null);
            db.delete("users", null, null);
        }

        SdkManager.getInstance().messagingUi = null;
        listener.onLogout();
    }
}
