/*
 * Starts the messaging module: logs the module versions, then sets up the shared SdkInstanceHolder
 * state with the context, the config and an empty flowable.
 */
package app.chat;

import android.content.Context;

import app.common.Log2;
import app.messaging.callbacks.SdkInstanceHolder;
import app.rx.BaseFlowable;
import app.rx.Observer2;

public final class MessagingUi {

    public String version;

    public final void init(Context context, InitConfig initConfig) {
        Log2.log("MessagingUi", "init: Infra module version = ".concat("5.26.0"));
        Log2.log("MessagingUi", "init: UI module version = ".concat("5.26.0"));
        Log2.log("MessagingUi", "init: Messaging module version = ".concat("5.26.0"));
        Log2.log("MessagingUi", "init: MessagingUi module version = ".concat("5.26.0"));
        SdkInstanceHolder s = SdkInstanceHolder.getInstance();
        // A flowable made here for state.initialize; its disposal action does nothing.
        BaseFlowable baseFlowable = new BaseFlowable(0) {
            /** Emits nothing: a subscriber is told at once that there is nothing more. */
            @Override
            public void subscribeActual(Observer2 subscriber) {
                subscriber.onSubscribe(() -> { });
                subscriber.onComplete();
            }
        };
        // Holding the holder's lock makes init() and state.initialize one step against other code
        // locking the same holder, with init() always run first.
        synchronized (s) {
            s.init();
            s.state.initialize(context, initConfig, baseFlowable);
        }
    }
}
