/*
 * Service binding named RESULT_MANAGER that keeps a ResultManagerApi for the bound binder. onBound
 * sets resultManager, and onDisconnected leaves it untouched.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public final class ResultManagerService extends ServiceBinder {
    public ResultManagerApi resultManager;

    @Override
    public void onDisconnected() {
    }

    public ResultManagerService(Context context, RetryPolicy serviceConnector, UtilityHolder utilityHolder) {
        super(context, serviceConnector, utilityHolder);
    }

    @Override
    public String getName2() {
        return "RESULT_MANAGER";
    }

    @Override
    public void onBound(IBinder iBinder) {
        ResultManagerApi api;
        // A null binder clears resultManager.
        if (iBinder == null) {
            api = null;
        } else {
            // If the binder's local interface already implements ResultManagerApi, it is used
            // directly. Otherwise a Proxy wraps the binder and carries the calls through it.
            IInterface localInterface = iBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.result.IResultManagerApi");
            if (localInterface != null && localInterface instanceof ResultManagerApi) {
                api = (ResultManagerApi) localInterface;
            } else {
                ResultManagerApi.ResultManagerBase.Proxy proxy = new ResultManagerApi.ResultManagerBase.Proxy();
                proxy.remote = iBinder;
                api = proxy;
            }
        }
        this.resultManager = api;
    }
}
