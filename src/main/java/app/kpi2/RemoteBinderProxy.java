/*
 * Adapts a RemoteStringApi to RemoteInvoker by forwarding each lookup to resolveString.
 */
package app.kpi2;

import android.os.RemoteException;

import alerting.log.LogUtils;
import app.remote.RemoteInvoker;

public final class RemoteBinderProxy implements RemoteInvoker {
    public final RemoteStringApi api;

    public RemoteBinderProxy(RemoteStringApi remoteStringApi) {
        this.api = remoteStringApi;
    }

    @Override
    public final String provideValue(String key, String defaultValue) {
        try {
            return this.api.resolveString(key, defaultValue);
        } catch (RemoteException e) {
            // A failed remote call is logged and yields null, not defaultValue, so callers must
            // handle null.
            LogUtils.logWarning("ProxyBinder", e.getMessage());
            return null;
        }
    }
}
