package update;

import android.os.Binder;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;

import alerting.log.LogUtils;
import app.error.TestException;
import app.kpi2.AgentInformationBinder;
import app.kpi2.RemoteResultCallback;

/**
 * Result of an update requested through the agent information binder (coupon request): reported
 * to the coupon listener its caller left on the binder's holder.
 */
public final class UpdateCallback {
    public final Binder binder;

    public UpdateCallback(Binder binder) {
        this.binder = binder;
    }

    /**
     * The error goes to the listener as an ErrorImpl. A RemoteException is only logged.
     */
    public final void onFailure(TestException error) {
        RemoteResultCallback listener = ((AgentInformationBinder) this.binder).service.couponListener;
        if (listener == null) {
            return;
        }
        try {
            listener.onDataReady(new ErrorImpl(error));
        } catch (RemoteException e) {
            LogUtils.logError("ProxyBinder", e.getMessage());
        }
    }
}
