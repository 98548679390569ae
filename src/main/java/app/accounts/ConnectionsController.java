/*
 * Holds the per-brand connection objects, keyed by brand id, and exposes commands and queries on
 * them. Starting a connection posts a StartConnectingEvent to the brand's state-machine event bus.
 * isConnected and isAuthenticated read the socketReady and isUpdated flags. Connection errors are
 * reported through the state machine's listener. An unknown brand makes each method return false
 * or do nothing. CountdownCallback folds several completions into one forwarded call.
 */
package app.accounts;

import app.audio.BroadcastSender;
import app.broadcast2.ReceiverRegistration;
import app.common.FlowType;
import app.common.Log2;
import app.conversation2.AmsConnection;
import app.conversation2.ValueWrapper;
import dispatch.EventBus;
import app.events.StartConnectingEvent;
import app.messaging.callbacks.CompletionCallback;
import app.messaging.callbacks.ErrorCategory;
import app.messaging.callbacks.ForwardingCallback;
import app.messaging.callbacks.Account2;

import java.util.HashMap;

public final class ConnectionsController {

    public HashMap<String, AmsConnection> brands;
    public HashMap brandsById;

    public Account2 messagingController;

    public ReceiverRegistration broadcastManager;

    /**
     * connectInBackground is only logged; the same event is posted either way.
     */
    public final void startConnecting(String brandId, boolean connectInBackground) {
        AmsConnection brand = getBrand(brandId);
        if (brand == null) {
            return;
        }

        Log2.infoWithFlow("AmsConnection", FlowType.LOGIN, "startConnecting for brand, connectInBackground = " + connectInBackground);
        EventBus stateMachine = brand.stateMachine;

        stateMachine.postAction(new StartConnectingEvent());
    }


    public final AmsConnection getBrand(String brandId) {
        return brands.get(brandId);
    }


    public final boolean isConnected(String brandId) {
        AmsConnection brand = getBrand(brandId);
        if (brand == null) {
            return false;
        }

        return brand.socketReady;
    }

    public final boolean isAuthenticated(String brandId) {
        AmsConnection brand = getBrand(brandId);
        if (brand == null) {
            return false;
        }

        return brand.isUpdated;
    }

    /**
     * Acts only when the state machine has a listener. The listener's value is cast to
     * AmsConnection, its context listener receives STEP_UP_FAILURE with the error's message, and
     * then a connecting-error broadcast is sent.
     */
    public final void handleConnectionError(String brandId, Throwable error) {
        AmsConnection brand = getBrand(brandId);
        if (brand == null) {
            return;
        }

        EventBus stateMachine = brand.stateMachine;

        String message = error.getMessage();
        ValueWrapper listener = stateMachine.listener;
        if (listener != null) {
            ((AmsConnection) listener.value).context.listener.onError(ErrorCategory.STEP_UP_FAILURE, message);
            BroadcastSender.sendAction("BROADCAST_CONNECTING_TO_SERVER_ERROR");
        }
    }


    /**
     * remaining must be set to the number of expected completions before any arrive. With
     * remaining 2, the first onComplete leaves 1 and the second reaches 0 and forwards. Starting
     * from 0 would go negative and never forward.
     */
    public static final class CountdownCallback implements CompletionCallback {
        public ForwardingCallback target;
        public int remaining;

        @Override
        public final void onComplete() {
            // forwards once the last pending completion arrives
            if (--remaining == 0) {
                target.onComplete();
            }
        }
    }
}
