package update;

import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;

import alerting.log.LogUtils;
import app.error.TestException;
import app.kpi2.AgentInformationBinder;
import app.kpi2.RemoteResultCallback;

/**
 * Outcome of an agent update request made through the agent information binder: a failure goes
 * to the remote listener its holder keeps (couponListener), when one is set.
 */
public final class UpdateCallback {
    public final Object binder;

    public UpdateCallback(Object binder) {
        this.binder = binder;
    }

    public final void onFailure(TestException error) {
        RemoteResultCallback listener = ((AgentInformationBinder) binder).service.couponListener;
        if (listener != null) {
            try {
                listener.onDataReady(new ErrorImpl(error));
            } catch (RemoteException e) {
                LogUtils.logError("ProxyBinder", e.getMessage());
            }
        }
    }
}
