/*
 * Runs when an earlier step completes and tears down the live parts of the task's Account2. It
 * unregisters the connections receiver, posts a shutdown event to the state machine of each brand
 * connection with a shared countdown that targets the wrapped callback, then unregisters the read
 * controller's receiver, clears the message-timeout queue and cancels pending TTR work for every
 * dialog and conversation. The completion callback may fire before the later cleanup steps run.
 */
package app.messaging.callbacks;

import android.os.Handler;

import app.accounts.AmsReadController;
import app.accounts.ConnectionsController;
import app.broadcast2.AnalyticsConfig;
import app.broadcast2.ReceiverRegistration;
import app.common.Log2;
import events.StateEvent;
import app.conversation2.AmsConnection;
import app.conversation2.Conversation;
import app.conversation2.DialogModel;
import app.conversation2.TtrManager;
import messaging.timeout.MessageTimeoutHandler;
import statemachine.StateMachine;

import java.util.Collection;

public final class ShutdownTask implements CompletionCallback
{
    public final ConversationTask state;
    public final CompletionCallback callback;

    public ShutdownTask(ConversationTask state, CompletionCallback callback)
    {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void onComplete()
    {
        Account2 controller = this.state.controller;
        controller.getClass();
        // The wrapper is what the countdown or the direct call below completes, rather than the
        // original callback.
        ForwardingCallback forwardingCallback = new ForwardingCallback(this.callback);

        ConnectionsController connections = controller.connections;

        // The receiver is unregistered and the field set to null, so a second shutdown skips this
        // step.
        if (connections.broadcastManager != null)
        {
            Log2.debug("ConnectionsController", "Unregistering Connection Receiver");
            connections.broadcastManager.unregister();
            connections.broadcastManager = null;
        }

        Collection<AmsConnection> brands = connections.brands.values();
        int count = brands.size();
        // An empty brand map posts no events, so completion is reported directly in the else
        // branch.
        if (count > 0)
        {
            // each connection reports back to the counter once it has shut down
            ConnectionsController.CountdownCallback counter = new ConnectionsController.CountdownCallback();
            counter.target = forwardingCallback;
            // The counter starts with the number of connections as remaining, for example 3 for
            // three brands, and each shutdown event calls its onComplete.
            counter.remaining = count;

            for (AmsConnection connection : brands)
            {
                StateMachine stateMachine = connection.stateMachine;
                stateMachine.getClass();
                StateEvent event = new StateEvent("ShutDownEvent");
                // Each event is posted to its own connection's state machine, and all events share
                // the one counter.
                event.callback = counter::onComplete;
                stateMachine.postAction(event);
            }
        }
        else
        {
            // This call is synchronous, so with no brands the callback runs before the
            // read-controller, timeout and TTR cleanup below.
            forwardingCallback.onComplete();
        }

        AmsReadController readController = controller.readController;
        ReceiverRegistration registration = readController.broadcastManager;
        // As with the connections receiver, the field is set to null after unregistering so a
        // repeat call does nothing here.
        if (registration != null)
        {
            registration.unregister();
            readController.broadcastManager = null;
        }

        MessageTimeoutHandler timeoutHandler = controller.session.timeoutHandler;
        timeoutHandler.getClass();

        Log2.debug("MessageTimeoutQueue", "Remove all messages from queue.");
        // Clearing the timeout queue drops all pending message timeouts for this session.
        timeoutHandler.queue.clearMessages();

        for (DialogModel dialog : controller.conversationService.dialogsById.values())
        {
            TtrManager targetRef = dialog.targetRef;
            targetRef.getClass();

            Handler handler = AnalyticsConfig.instance.handler;
            // With no shared handler there is nothing queued to remove, but the effective TTR is
            // still reset.
            if (handler != null)
            {
                Runnable runnable = targetRef.ttrRunnable;
                handler.removeCallbacks(runnable);
            }

            targetRef.resetEffectiveTTR();
        }

        // Conversations get the same TTR cancel and reset as the dialogs above.
        for (Conversation conversation : controller.conversationRepository.conversationsById.values())
        {
            TtrManager targetInfo = conversation.targetInfo;
            targetInfo.getClass();

            Handler handler = AnalyticsConfig.instance.handler;
            if (handler != null)
            {
                Runnable runnable = targetInfo.ttrRunnable;
                handler.removeCallbacks(runnable);
            }

            targetInfo.resetEffectiveTTR();
        }
    }
}
