/*
 * Wraps a binder connection to the agent settings service, reporting the name
 * "AGENT_SETTINGS_MANAGER" to the ServiceBinder base. When a connection is bound, onBound turns
 * the raw IBinder into a SettingsBinderApi that callers then use through settingsManager.
 * onDisconnected does nothing, so the last interface stays in place until the next onBound call.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public final class AgentSettingsService extends ServiceBinder {
    /**
     * Null until onBound runs, and set to null again when onBound receives a null binder; a
     * disconnect leaves it unchanged.
     */
    public SettingsBinderApi settingsManager;

    @Override // app.kpi2.ServiceBinder
    public final String getName2() {
        return "AGENT_SETTINGS_MANAGER";
    }

    @Override // app.kpi2.ServiceBinder
    public final void onDisconnected() {
    }

    @Override // app.kpi2.ServiceBinder
    public final void onBound(IBinder iBinder) {
        SettingsBinderApi settingsBinderApiAsInterfaceInternal;
        SettingsBinderApi.SettingsBinderStub.SettingsBinderProxy settingsBinderProxy;
        if (iBinder == null) {
            settingsBinderApiAsInterfaceInternal = null;
        } else {
            // queryLocalInterface returns an object only when this binder is implemented in the
            // same process under this descriptor, and that object is used directly with no proxy.
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
            if (iInterfaceQueryLocalInterface != null && (iInterfaceQueryLocalInterface instanceof SettingsBinderApi)) {
                settingsBinderApiAsInterfaceInternal = (SettingsBinderApi) iInterfaceQueryLocalInterface;
            } else {
                // Any other binder, such as one from another process, is wrapped in a proxy that
                // forwards each call through its remote field.
                settingsBinderProxy = new SettingsBinderApi.SettingsBinderStub.SettingsBinderProxy();
                settingsBinderProxy.remote = iBinder;
                settingsBinderApiAsInterfaceInternal = settingsBinderProxy;
            }
        }
        this.settingsManager = settingsBinderApiAsInterfaceInternal;
    }

    public AgentSettingsService(Context context, RetryPolicy serviceHost, UtilityHolder utilityHolder) {
        super(context, serviceHost, utilityHolder);
    }
}
