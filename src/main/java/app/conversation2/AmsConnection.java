/*
 * Keeps one brand's connection state and reacts to the socket that serves it. The constructor
 * builds an EventBus state machine with its own DispatchQueue, and socket problems and disconnects
 * are posted to it as events. ConnectionStateListener receives socket state changes: on OPEN it
 * answers the waiting open callback and starts an ordered chain of session setup tasks, and on
 * CLOSED or ERROR it fails that callback or reports a socket problem. setUpdated broadcasts
 * whether the connection is updated and switches read acks and offline sending to match, while
 * handleDisconnected resets the ready flag, the update flag and the pending setup steps.
 */
package app.conversation2;

import android.os.Bundle;
import android.text.TextUtils;

import app.accounts.AmsReadController;
import app.accounts.ReadAckReceiver;
import app.agent.AgentUserTask;
import app.agent.SessionSetupTask;
import app.agent.ClockTask;
import agent.ProfileTask;
import app.agent.RequestTask;
import agent.SessionTask;
import agent.SyncTask;
import app.agent.TaskListener;
import app.agent.UpdateConversationFieldTask;
import async.TaskExecutor;
import app.audio.BroadcastSender;
import app.chat.command.InitAmsSessionCommand;
import app.common.FlowType;
import app.common.Log2;
import dispatch.EventBus;
import app.errors.ErrorCode;
import app.events.SelectionCallback;
import app.broadcast2.ForegroundServiceManager;
import app.broadcast2.ReceiverRegistration;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.ErrorCategory;
import app.messaging.callbacks.ErrorType;
import app.messaging.callbacks.SdkInstanceHolder;
import metrics.MetricsFormatter;
import app.offline.OfflineMessagesManager;
import app.offline.OfflineSendRunnable;
import app.socket.SocketManager;
import app.socket.SocketState;
import statemachine.DispatchQueue;
import storage.PreferenceStore;
import app.tracing.TraceSpan;
import transitions.DisconnectEvent;
import transitions.SocketProblemEvent;

import java.util.LinkedList;

public final class AmsConnection
{
    public final String brandId;
    public final Account2 context;

    public final PreferenceStore eventManager;
    public final EventBus stateMachine;

    public final ConnectionStateListener stateListener;

    public long lastEventTime;
    public boolean enabled = true;

    /**
     * Last value given to setUpdated; it starts false, so the first setUpdated(true) always
     * broadcasts.
     */
    public boolean isUpdated = false;
    public boolean connecting = false;
    /**
     * Cleared by handleDisconnected, which broadcasts its value as the socket-ready extra.
     */
    public boolean socketReady = false;
    /** The session steps still to run since the socket last opened (InitAmsSessionCommand takes them in order). */
    public LinkedList<SessionSetupTask> pendingStates = new LinkedList<>();

    /**
     * Disconnect codes checked by ConnectionStateListener.onValueSet: the first two lead to a
     * token-expired notice, the third to an invalid-certificate error, and any other non-zero code
     * counts as a socket problem.
     */
    static final int ERROR_CODE_INVALID_CREDENTIALS = 4401;
    static final int ERROR_CODE_TOKEN_EXPIRED = 4407;
    static final int ERROR_CODE_INVALID_CERTIFICATE = 1200;

    public AmsConnection(String brandId, Account2 context)
    {
        this.context = context;
        eventManager = PreferenceStore.getInstance();
        this.brandId = brandId;
        stateListener = new ConnectionStateListener();
        ValueWrapper fileInstaller = new ValueWrapper(this);
        ValueWrapper configPatcher = new ValueWrapper();
        ConfigHolder uploadManager = new ConfigHolder(this);
        stateMachine = new EventBus(uploadManager, configPatcher, ForegroundServiceManager.getInstance(), brandId, fileInstaller);
        // The queue is attached only after the bus exists because DispatchQueue takes the bus
        // itself as an argument.
        stateMachine.queue = new DispatchQueue("ConnectionStateMachine", stateMachine);
    }

    /**
     * Tells the host app two ways: by the BROADCAST_AMS_TOKEN_EXPIRED action and through the
     * account listener's onTokenExpired.
     */
    public static void notifyTokenExpired(AmsConnection connection) {
        String brandId = connection.brandId;
        Log2.info("AmsConnection", FlowType.LOGIN, brandId + ": notifying host app token expired!");
        BroadcastSender.sendAction("BROADCAST_AMS_TOKEN_EXPIRED");
        connection.context.listener.onTokenExpired();
    }

    public static void handleDisconnected(AmsConnection connection)
    {
        String brandId = connection.brandId;
        Log2.info("AmsConnection", FlowType.LOGIN, brandId + ": disconnected!");
        // The flag is cleared before the bundle is built, so the socket-ready broadcast always
        // carries false.
        connection.socketReady = false;
        Bundle extras = new Bundle();
        extras.putBoolean("BROADCAST_KEY_SOCKET_READY_EXTRA", connection.socketReady);
        extras.putString("BROADCAST_KEY_BRAND_ID", brandId);
        BroadcastSender.sendBroadcastWithExtras(extras, "BROADCAST_KEY_SOCKET_READY_ACTION");
        // Only broadcasts and stops offline sending if the connection was marked updated;
        // otherwise setUpdated does nothing.
        connection.setUpdated(false);

        Account2 context = connection.context;
        String connectionUrl = context.accountsController.getConnectionUrl(brandId);
        Log2.debug("AmsConnection", FlowType.LOGIN, "Unregister socket for brand " + brandId + ", connectionUrl = " +
                context.accountsController.getConnectionUrlForLogs(brandId));
        // Removes the listener under the brand's current connection URL; the second lookup only
        // produces a log-friendly form of that URL.
        SocketManager.getInstance().removeStateListener(connectionUrl, connection.stateListener);
        // The same list object is handed to InitAmsSessionCommand on socket open, so clearing it
        // here also empties any setup steps that command has not yet taken.
        connection.pendingStates.clear();
    }

    public static void handleSocketProblem(AmsConnection connection)
    {
        String brandId = connection.brandId;
        Log2.info("AmsConnection", FlowType.LOGIN, "onSocketProblem for brand " + brandId);
        // Changes no fields itself; it only posts SocketProblemEvent to the state machine.
        connection.stateMachine.postAction(new SocketProblemEvent("SocketProblemEvent"));
    }

    public static void startDisconnecting(AmsConnection connection)
    {
        String brandId = connection.brandId;
        Log2.info("AmsConnection", FlowType.LOGIN, "startDisconnecting for brand " + brandId);
        // Used by onValueSet before the host is told of an expired token or a bad certificate, so
        // the disconnect event is posted first.
        connection.stateMachine.postAction(new DisconnectEvent("DisconnectEvent"));
    }

    public final void setUpdated(boolean value)
    {
        Account2 context = this.context;
        String brandId = this.brandId;
        // Repeated calls with the current value return at once, so broadcasts and listener
        // callbacks fire only on a real change.
        if (value != isUpdated)
        {
            Log2.debug("AmsConnection", FlowType.LOGIN, brandId + ": setIsUpdated = " + value);
            isUpdated = value;
            Bundle extras = new Bundle();
            extras.putString("BROADCAST_KEY_BRAND_ID", brandId);
            extras.putBoolean("BROADCAST_AMS_CONNECTION_UPDATE_EXTRA", isUpdated);
            BroadcastSender.sendBroadcastWithExtras(extras, "BROADCAST_AMS_CONNECTION_UPDATE_ACTION");

            context.listener.onConnectionChanged(isUpdated);
            OfflineMessagesManager offlineMessagesManager = context.offlineManager;
            // On becoming updated, read acks are sent, the screen-foreground receiver is set up,
            // and the queued offline messages are sent.
            if (isUpdated)
            {
                AmsReadController amsReadController = context.readController;
                // The connection and message store checks go through the Account2 that owns the
                // read controller, not through this connection's context.
                Account2 readControllerOwner = amsReadController.readService;
                // Send read acks only when the brand's connection is ready and it is in the foreground
                if (!TextUtils.isEmpty(brandId) && readControllerOwner.connections.isConnected(brandId)
                        && ForegroundServiceManager.getInstance().brands.contains(brandId))
                {
                    Log2.debug("AmsReadController", " (onConnected) Sending read ack for brandId " + brandId);
                    String consumerId = SdkInstanceHolder.getInstance().state.consumerInfo.getConsumerId(brandId);
                    DialogController messages = readControllerOwner.messageStore;
                    // Runs UnreadAckTask through TaskExecutor with the message store, the brand's
                    // consumer id and a null second argument.
                    TaskExecutor.execute(new UnreadAckTask(messages, null, consumerId, brandId));
                }
                ReceiverRegistration registration = amsReadController.broadcastManager;
                // The first update creates the SCREEN_FOREGROUND_ACTION registration with a
                // ReadAckReceiver; later updates call register() on the one already stored on the
                // read controller.
                if (registration == null)
                {
                    ReceiverRegistration.ReceiverFilter filter = new ReceiverRegistration.ReceiverFilter();
                    filter.filter.addAction("SCREEN_FOREGROUND_ACTION");
                    ReadAckReceiver handler = new ReadAckReceiver(amsReadController);
                    amsReadController.broadcastManager = new ReceiverRegistration(filter, handler);
                }
                else
                {
                    registration.register();
                }
                // Updated, messages go out at once (SendMessageCommand queues them only while not syncing).
                offlineMessagesManager.getController().setSyncing(isUpdated);
                // The send runnable is queued only after setSyncing, so sending starts with
                // syncing already switched on.
                TaskExecutor.execute(new OfflineSendRunnable(offlineMessagesManager));
            }
            else
            {
                // On losing the update, the offline controller is marked not ready as well as not
                // syncing; the screen-foreground registration is left as it is.
                offlineMessagesManager.getController().setReady(false);
                offlineMessagesManager.getController().setSyncing(isUpdated);
            }
        }
    }

    /**
     * Socket callbacks for this connection; one instance is created in the constructor and is the
     * listener that handleDisconnected removes.
     */
    public final class ConnectionStateListener implements SelectionCallback
    {
        /**
         * Trace span for the current open attempt: ended on OPEN, unregistered on CLOSED or ERROR,
         * and cleared in both cases.
         */
        public TraceSpan socketTask;
        /**
         * Callback of the open-socket task in progress; OPEN, CLOSED or ERROR answers it at most
         * once and then clears it, so a later CLOSED or ERROR goes to the state machine instead.
         */
        public TaskListener pendingCallback;

        @Override
        public final void onChange(SocketState socketState)
        {
            Log2.info("AmsConnection", FlowType.LOGIN, "onStateChanged with state " + socketState.name());
            switch(socketState)
            {
                case OPEN:
                {
                    if (pendingCallback != null)
                    {
                        Log2.info("AmsConnection", FlowType.LOGIN, "Notify socket open successfully to task callback");
                        // Open time is end minus AmsTimings.openSocketStartTime: a start at 1000
                        // and an open at 1350 log 350 millis.
                        AmsTimings.openSocketEndTime = System.currentTimeMillis();
                        long totalTime = AmsTimings.openSocketEndTime - AmsTimings.openSocketStartTime;
                        String logMsg = MetricsFormatter.formatDuration(totalTime, " millis", new StringBuilder("OpenSocketTask: task time = "));
                        Log2.debug("AmsConnectionAnalytics", FlowType.LOGIN, logMsg);
                        pendingCallback.onSuccess();
                        // Cleared so the same callback is never told twice.
                        pendingCallback = null;
                    }
                    else
                    {
                        // An OPEN with no waiting callback is only logged; the session setup below
                        // still runs.
                        Log2.error("AmsConnection", ErrorCode.ERR_00000145, "Notify socket open successfully but callback is null - CHECK THIS OUT!");
                    }
                    if (socketTask != null)
                    {
                        socketTask.end();
                        socketTask = null;
                    }
                    BroadcastSender.sendAction("BROADCAST_SOCKET_OPEN_ACTION");
                    Log2.info("AmsConnection", "Socket open - starting updating data...");
                    AmsConnection connection = AmsConnection.this;
                    Account2 context = connection.context;
                    String brandId = connection.brandId;
                    ConnectionLoginCallback callback = new ConnectionLoginCallback(connection);

                    InitAmsSessionCommand initSession = new InitAmsSessionCommand();
                    initSession.sessionId = brandId;
                    initSession.callback = callback;

                    // Each open starts a fresh list and stores it on the connection, so steps left
                    // from an earlier open are dropped and handleDisconnected clears the list this
                    // command holds.
                    LinkedList<SessionSetupTask> pendingStates = new LinkedList<>();
                    connection.pendingStates = pendingStates;
                    initSession.pendingActions = pendingStates;

                    // The add order is the run order, since the command takes steps in order;
                    // SyncTask alone is wired through its fields instead of taking the context.
                    pendingStates.add(new ClockTask(context));
                    pendingStates.add(new UpdateConversationFieldTask(context));
                    pendingStates.add(new SessionTask(context));
                    SyncTask syncTask = new SyncTask();
                    syncTask.messages = context.messageStore;
                    syncTask.conversations = context.conversationRepository;
                    syncTask.dialogs = context.conversationService;
                    syncTask.connections = context.connections;
                    pendingStates.add(syncTask);
                    pendingStates.add(new RequestTask(context));
                    pendingStates.add(new ProfileTask(context));
                    pendingStates.add(new AgentUserTask(context));

                    // Runs the setup chain with a ConnectionLoginCallback bound to this connection
                    // as its callback.
                    initSession.execute();
                    break;
                }
                case CLOSED:
                case ERROR:
                {
                    // A waiting open attempt fails with an exception naming the state, such as
                    // "Open Socket - CLOSED"; with nothing waiting, the change is reported as a
                    // socket problem instead.
                    if (pendingCallback != null)
                    {
                        Log2.info("AmsConnection", FlowType.LOGIN, "Notify error to task callback");
                        pendingCallback.onError(ErrorType.OPEN_SOCKET, ErrorCategory.SOCKET, new Exception("Open Socket - " + socketState.name()));
                        pendingCallback = null;
                    }
                    else
                    {
                        Log2.info("AmsConnection", "Notify socket closed to state machine");
                        handleSocketProblem(AmsConnection.this);
                    }
                    if (socketTask != null)
                    {
                        // Here the span is unregistered rather than ended, unlike the OPEN case.
                        socketTask.unregister();
                        socketTask = null;
                    }
                }
            }
        }

        @Override
        public final void onValueSet(int errorCode, String reason)
        {
            Log2.info("AmsConnection", FlowType.LOGIN, "onDisconnected, reason " + reason + " code " + errorCode);
            switch(errorCode)
            {
                // Code 0 is logged above and otherwise ignored.
                case 0:
                {
                    break;
                }
                case AmsConnection.ERROR_CODE_TOKEN_EXPIRED:
                case AmsConnection.ERROR_CODE_INVALID_CREDENTIALS:
                {
                    AmsConnection connection = AmsConnection.this;
                    // The disconnect event is posted before the host hears of the expired token;
                    // both credential codes share this path.
                    startDisconnecting(connection);
                    notifyTokenExpired(connection);
                    break;
                }
                case AmsConnection.ERROR_CODE_INVALID_CERTIFICATE:
                {
                    AmsConnection connection = AmsConnection.this;
                    startDisconnecting(connection);
                    Log2.info("AmsConnection", FlowType.LOGIN, connection.brandId + ": notifying host app invalid certificate");
                    // The reason text from the disconnect goes to the host listener unchanged.
                    connection.context.listener.onError(ErrorType.INVALID_CERTIFICATE, reason);
                    BroadcastSender.sendAction("BROADCAST_CONNECTING_TO_SERVER_ERROR");
                    break;
                }
                default:
                {
                    // Every other code, including unknown ones, is handled like a socket drop.
                    Log2.info("AmsConnection", FlowType.LOGIN, "on disconnect: " + " code " + errorCode + ", Notify socket closed to state machine");
                    handleSocketProblem(AmsConnection.this);
                    break;
                }
            }
        }
    }
}
