/*
 * Lazily created process-wide holder of the Account2 state. getInstance checks, locks on the class
 * and checks again before creating it. init builds the state only once, wiring a
 * MessagingEventDispatcher with a no-op delegate as the session listener; later calls keep the
 * existing state.
 */
package app.messaging.callbacks;

import app.listener.ChatListener;

public final class SdkInstanceHolder {
    public static SdkInstanceHolder instance;
    public Account2 state;

    public static SdkInstanceHolder getInstance() {
        if (instance == null) {
            synchronized (SdkInstanceHolder.class) {
                if (instance == null) {
                    instance = new SdkInstanceHolder();
                }
            }
        }
        return instance;
    }

    public void init() {
        if (state == null) {
            Account2 session = new Account2();
            MessagingEventDispatcher dispatcher = new MessagingEventDispatcher();
            dispatcher.delegate = new ChatListener.NoOpListener();
            session.listener = dispatcher;
            state = session;
        }
    }
}
