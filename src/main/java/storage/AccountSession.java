package storage;

import listeners.ResultListener;
import message.AccountData;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The auth state of one brand account and the data its last authentication gave; listeners hear
 * every change (old and new state and data).
 */
public final class AccountSession {

    public enum State { NOT_AUTHENTICATED, AUTH_IN_PROGRESS, AUTHENTICATED, AUTH_FAILED }

    private final CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<>();
    private State state = State.NOT_AUTHENTICATED;
    private AccountData sessionData;

    public static String getUserId(AccountData data) {
        return data == null ? null : data.userId;
    }

    public final AccountData getSessionData() {
        return sessionData;
    }

    /** Authenticated, with a token to connect with. */
    public final boolean isActive() {
        return state == State.AUTHENTICATED && sessionData != null && sessionData.token != null;
    }

    public final void addListener(ResultListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(ResultListener listener) {
        listeners.remove(listener);
    }

    public final void setState(State newState, AccountData newData) {
        State oldState = state;
        AccountData oldData = sessionData;
        state = newState;
        sessionData = newData;
        for (ResultListener listener : listeners) {
            listener.onResult(oldState, newState, oldData, newData);
        }
    }
}
