/*
 * Adapts LogUploadListener callbacks onto an EventCallback: failures become ErrorImpl results and
 * success is forwarded as onSuccess. Each method first checks that target is an EventCallback and
 * otherwise does nothing. A RemoteException thrown by the callback is logged as a warning under
 * the ProxyBinder tag instead of propagating.
 */
package app.telephony;

import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;

import java.util.HashMap;

import alerting.log.LogUtils;

import app.error.TestCodeException;
import app.error.TestErrorException;

import app.kpi2.EventCallback;
import app.kpi2.LogUploadListener;

public final class RemoteCallbackProxy implements LogUploadListener {

    public final Object target;

    public RemoteCallbackProxy(EventCallback target) {
        this.target = target;
    }

    @Override
    public void onFailedWithReason(TestCodeException exception) {
        // This failure path builds ErrorImpl from the whole exception object.
        if (!(target instanceof EventCallback)) return;
        try {
            ((EventCallback) target).onResult(new ErrorImpl(exception));
        } catch (RemoteException ex) {
            LogUtils.logWarning("ProxyBinder", ex.getMessage());
        }
    }

    @Override
    public void onFailedWithError(TestErrorException exceptionTestLaunchError) {
        // Builds ErrorImpl from the exception's errorCode and message instead of from the
        // exception object.
        if (!(target instanceof EventCallback)) return;
        try {
            ((EventCallback) target).onResult(new ErrorImpl(exceptionTestLaunchError.errorCode, exceptionTestLaunchError.getMessage()));
        } catch (RemoteException ex) {
            LogUtils.logWarning("ProxyBinder", ex.getMessage());
        }
    }

    @Override
    public void onSuccess() {
        if (!(target instanceof EventCallback)) return;
        try {
            ((EventCallback) target).onSuccess();
        } catch (RemoteException ex) {
            LogUtils.logWarning("ProxyBinder", ex.getMessage());
        }
    }

    /**
     * Stores a HashMap as target, so the instanceof checks fail and all three callbacks return
     * without doing anything.
     */
    public RemoteCallbackProxy() {
        target = new HashMap<>();
    }
}
