/*
 * Service binder that turns the IBinder received on binding into a UserInterfaceDataManagerApi,
 * keeps it in a public field and reports a fixed service name. Disconnection does nothing, so the
 * field keeps its last value.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public final class UserInterfaceDataService extends ServiceBinder {
    public UserInterfaceDataManagerApi userInterfaceManager;

    @Override // app.kpi2.ServiceBinder
    public final String getName2() {
        return "USER_INTERFACE_DATA_MANAGER";
    }

    @Override // app.kpi2.ServiceBinder
    public final void onDisconnected() {
    }

    public UserInterfaceDataService(Context context, RetryPolicy binderConfig, UtilityHolder utilityHolder) {
        super(context, binderConfig, utilityHolder);
    }

    @Override // app.kpi2.ServiceBinder
    public final void onBound(IBinder iBinder) {
        UserInterfaceDataManagerApi userInterfaceDataManagerApi;
        int i = UserInterfaceDataManagerApi.UserInterfaceDataManagerStub.NO_FLAGS;
        // A null binder sets the field to null.
        if (iBinder == null) {
            userInterfaceDataManagerApi = null;
        } else {
            // If the binder lives in this process, queryLocalInterface returns the local
            // implementation, which is used directly. Otherwise a proxy wrapping the binder is
            // built so that calls cross the process boundary.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.userinterfacedata.IUserInterfaceDataManagerApi");
            // A local object of another type also gets a proxy, because only a
            // UserInterfaceDataManagerApi instance is used directly.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof UserInterfaceDataManagerApi)) {
                UserInterfaceDataManagerApi.UserInterfaceDataManagerStub.UserInterfaceDataManagerProxy userInterfaceDataManagerProxy = new UserInterfaceDataManagerApi.UserInterfaceDataManagerStub.UserInterfaceDataManagerProxy();
                userInterfaceDataManagerProxy.remote = iBinder;
                userInterfaceDataManagerApi = userInterfaceDataManagerProxy;
            } else {
                userInterfaceDataManagerApi = (UserInterfaceDataManagerApi) queryLocalInterface;
            }
        }
        this.userInterfaceManager = userInterfaceDataManagerApi;
    }
}
