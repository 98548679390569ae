/*
 * Adapts configuration-update events to a ConfigurationListener. Each callback is forwarded to one
 * listener method, and a RemoteException from that listener is logged under the ProxyBinder tag
 * instead of being rethrown, so the caller never sees it.
 */
package app.kpi2;

import android.os.RemoteException;

import app.error.TestCodeException;
import app.error.TestErrorException;
import com.v3d.zalveren.ErrorImpl;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import alerting.log.LogUtils;

public final class ProxyCallback implements ConfigUpdateListener {
    public final ConfigurationListener listener;

    @Override
    public final void onStart() {
        try {
            // The remote side has no start callback; onStart is forwarded as onFinished.
            this.listener.onFinished();
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }

    @Override
    public final void onConfigUpdated(ServerConfiguration serverConfiguration) {
        try {
            // Only the version of the new configuration is passed on, as the progress value.
            this.listener.onProgress(serverConfiguration.getConfiguration().getVersion());
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }

    @Override
    public final void onError(TestCodeException apiError) {
        try {
            this.listener.onError(new ErrorImpl(apiError.errorCode, apiError.getMessage()));
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }

    @Override
    public final void onWarning(TestErrorException apiWarning) {
        try {
            // Warnings go through the same onError call as errors, carrying the warning's code and
            // message, so the listener receives both through one method.
            this.listener.onError(new ErrorImpl(apiWarning.errorCode, apiWarning.getMessage()));
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }

    public ProxyCallback(ConfigurationListener configurationListener) {
        this.listener = configurationListener;
    }
}
