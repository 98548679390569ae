/*
 * Relays configuration progress, completion and problems from a ConfigUpdateListener source to a
 * remote ConfigurationListener, with one remote call per event.
 */
package app.kpi2;

import android.os.RemoteException;

import alerting.log.LogUtils;
import app.error.TestCodeException;
import app.error.TestErrorException;
import com.v3d.zalveren.ErrorImpl;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

/**
 * Adapts ConfigUpdateListener events to the remote ConfigurationListener. A RemoteException is logged
 * and swallowed, so it never reaches the caller.
 */
public final class CoreCallbackProxy implements ConfigUpdateListener {
    /**
     * The remote listener that every event is sent to, fixed at construction.
     */
    public final ConfigurationListener service;

    @Override
    public final void onConfigUpdated(ServerConfiguration serverConfiguration) {
        try {
            // Only the configuration's version is sent as progress, not the configuration itself.
            this.service.onProgress(serverConfiguration.getConfiguration().getVersion());
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }

    @Override
    public final void onStart() {
        try {
            // A start event is reported to the remote side as onFinished.
            this.service.onFinished();
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }

    @Override
    public final void onError(TestCodeException testCodeException) {
        try {
            // Errors and warnings both reach the remote onError as an ErrorImpl built from the
            // exception's code and message, so the remote side cannot tell them apart by callback.
            this.service.onError(new ErrorImpl(testCodeException.errorCode, testCodeException.getMessage()));
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }

    @Override
    public final void onWarning(TestErrorException testErrorException) {
        try {
            this.service.onError(new ErrorImpl(testErrorException.errorCode, testErrorException.getMessage()));
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }

    public CoreCallbackProxy(ConfigurationListener configurationListener) {
        this.service = configurationListener;
    }
}
