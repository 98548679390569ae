/*
 * ServiceBinder for the permission manager service. On binding it turns the IBinder into a
 * PermissionManagerApi, preferring an implementation in the same process.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The type Permissions manager.
 */
public final class PermissionManagerService extends ServiceBinder {

    public PermissionManagerApi api;

    public PermissionManagerService(Context context, RetryPolicy businessLogic, UtilityHolder serviceHandler) {
        super(context, businessLogic, serviceHandler);
    }

    /**
     * A null binder clears api. A binder whose queryLocalInterface returns a PermissionManagerApi
     * is used directly; any other binder is wrapped in a PermissionManagerProxy. onDisconnected
     * does nothing, so api keeps its last value after a disconnect.
     */
    @Override
    public void onBound(IBinder binder) {
        PermissionManagerApi boundApi;
        if (binder == null) {
            boundApi = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.permissions.IPermissionManagerApi");
            if (localInterface instanceof PermissionManagerApi) {
                boundApi = (PermissionManagerApi) localInterface;
            } else {
                PermissionManagerApi.PermissionManagerStub.PermissionManagerProxy proxy = new PermissionManagerApi.PermissionManagerStub.PermissionManagerProxy();
                proxy.remote = binder;
                boundApi = proxy;
            }
        }
        api = boundApi;
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public String getName2() {
        return "PERMISSION_MANAGER";
    }
}
