package app.kpi2;

import android.os.RemoteException;

import alerting.log.LogUtils;
import remote.RemoteInvoker;

/**
 * Forwards string lookups to a KpiOverloadListener and turns RemoteException into a logged
 * warning.
 */
public final class RemoteCallProxy implements RemoteInvoker {
    public final KpiOverloadListener binder;

    public RemoteCallProxy(KpiOverloadListener binder) {
        this.binder = binder;
    }

    @Override
    public final String resolveString(String target, String name) {
        // A failed remote call returns null, so callers must handle a null result.
        try {
            return binder.resolveString(target, name);
        } catch (RemoteException remote) {
            LogUtils.logWarning("ProxyBinder", remote.getMessage());
            return null;
        }
    }
}
