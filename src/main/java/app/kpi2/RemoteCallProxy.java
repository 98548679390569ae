/*
 * RemoteInvoker adapter that the settings stub builds around a listener when it schedules a test.
 */
package app.kpi2;

import android.os.RemoteException;

import alerting.log.LogUtils;
import app.remote.RemoteInvoker;

/**
 * Forwards string lookups to a RemoteStringApi and turns RemoteException into a logged
 * warning.
 */
public final class RemoteCallProxy implements RemoteInvoker {
    public final RemoteStringApi binder;

    public RemoteCallProxy(RemoteStringApi binder) {
        this.binder = binder;
    }

    @Override
    public final String provideValue(String target, String name) {
        try {
            return binder.resolveString(target, name);
        } catch (RemoteException remote) {
            LogUtils.logWarning("ProxyBinder", remote.getMessage());
            // Callers cannot tell a remote failure from a null answer, since both come back as
            // null.
            return null;
        }
    }
}
