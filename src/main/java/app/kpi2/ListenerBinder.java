/*
 * Adapts upload results to an UpdateCallback. Failures go straight to the listener's onFailure,
 * while success is forwarded over binder to the coupon listener of the service behind the
 * listener's binder, which is cast to AgentInformationBinder.
 */
package app.kpi2;

import android.os.RemoteException;

import alerting.log.LogUtils;
import update.UpdateCallback;
import app.error.ApiError;

/**
 * Callback adapter that bridges the UploadCallback interface
 * to the UpdateCallback's bound callback binder.
 */
public final class ListenerBinder implements UploadCallback {

    public final UpdateCallback listener;

    public ListenerBinder(UpdateCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(ApiError e) {
        listener.onFailure(e);
    }

    @Override
    public final void onSuccess() {
        UpdateCallback callback = this.listener;

        // A RemoteException from the remote call is only logged, so the caller sees no failure.
        try {
            ((AgentInformationBinder) callback.binder).service.couponListener.onSuccess();
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }

    }
}
