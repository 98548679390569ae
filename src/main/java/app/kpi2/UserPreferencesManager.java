/*
 * ServiceBinder for the user preferences service. It turns the bound IBinder into a
 * UserPreferencesApi, preferring an implementation in the same process.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public final class UserPreferencesManager extends ServiceBinder {

    public UserPreferencesApi api;
    public PrefsHolder handle;

    public UserPreferencesManager(Context context, RetryPolicy businessLogic, UtilityHolder serviceHandler) {
        super(context, businessLogic, serviceHandler);
    }

    /**
     * A null binder clears api. A binder whose queryLocalInterface returns a UserPreferencesApi is
     * used directly; otherwise a UserPreferencesProxy wraps it. onDisconnected does nothing, so
     * api keeps its last value after a disconnect.
     */
    @Override
    public void onBound(IBinder binder) {
        UserPreferencesApi boundApi;
        if (binder == null) {
            boundApi = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.preferences.IUserPreferencesManagerApi");
            if (localInterface instanceof UserPreferencesApi) {
                boundApi = (UserPreferencesApi) localInterface;
            } else {
                UserPreferencesApi.UserPreferencesStub.UserPreferencesProxy proxy = new UserPreferencesApi.UserPreferencesStub.UserPreferencesProxy();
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
        return "USER_PREFERENCES_MANAGER";
    }
}
