/*
 * Runs one isEnabled query on the target's bound API as a Callable, returning the result boxed and
 * passing RemoteException to the caller.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Task reading the preferences through the bound API
 */
public final class RemoteCallTask implements Callable {

    public final UserPreferencesManager target;

    public RemoteCallTask(UserPreferencesManager target) {
        this.target = target;
    }

    @Override
    public Object call() throws RemoteException {
        return target.api.isEnabled();
    }
}
