/*
 * Wraps one permissions refresh on the target's API as a Callable so an executor can run it; call
 * returns null and lets RemoteException reach its caller.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Task used to perform an asynchronous refresh
 */
public final class InvokeTask implements Callable {

    public final PermissionManagerService target;

    public InvokeTask(PermissionManagerService target) {
        this.target = target;
    }

    @Override
    public Object call() throws RemoteException {
        target.api.refreshPermissions();
        return null;
    }
}
