package ui.binding;

import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;

import com.v3d.zalveren.ErrorImpl;

import java.util.ArrayList;

import alerting.log.LogUtils;
import app.error.TestCodeException;
import app.error.TestErrorException;
import app.kpi2.ServiceCallbacks;
import app.kpi2.SessionListener;

/**
 * Proxy to report java messages to aidl caller.
 */
public final class ProxyBinder implements androidx.viewbinding.ViewBinding, SessionListener {
    // Holds the service callbacks, or the root layout when used as a view binding.
    public final Object binder;

    /**
     * An instance serves one role only: listener calls cast binder to ServiceCallbacks, getRoot
     * casts it to LinearLayout, and the other use throws ClassCastException.
     */
    public ProxyBinder(Object binder) {
        this.binder = binder;
    }

    @Override
    public void onCompleted() {
        // RemoteException is logged and swallowed, so a failed remote call never propagates to the
        // session.
        try {
            ((ServiceCallbacks) binder).onSuccess();
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }

    @Override
    public void onStepsLoaded(ArrayList steps) {
        try {
            ((ServiceCallbacks) binder).onResult(steps);
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }

    @Override
    public void onResult(TestCodeException result) {
        try {
            ((ServiceCallbacks) binder).onError(new ErrorImpl(result));
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }

    @Override
    public void onError(TestErrorException error) {
        // Errors go through the same onError as results, built from the error code and message.
        try {
            ((ServiceCallbacks) binder).onError(new ErrorImpl(error.errorCode, error.getMessage()));
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }

    @Override
    public View getRoot() {
        return (LinearLayout)binder;
    }
}
