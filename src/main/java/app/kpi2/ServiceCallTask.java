/*
 * Callable that passes the enabled flag to the user preferences manager API's setEnabled and
 * returns its result; remote errors propagate as RemoteException.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable {
    public final UserPreferencesManager owner;
    public final boolean enabled;

    public ServiceCallTask(UserPreferencesManager owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final Object call() throws RemoteException {
        return owner.api.setEnabled(enabled);
    }
}
