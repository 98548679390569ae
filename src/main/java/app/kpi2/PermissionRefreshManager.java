package app.kpi2;

import android.content.Context;

import event.model.EventType2;

/**
 * The permission manager ("permission_manager"): a refresh of the permissions (PermissionBridge)
 * tells the KPI providers that the granted permissions may have changed. It is registered before
 * the provider manager, so it asks the registry for the providers when a refresh comes.
 */
public final class PermissionRefreshManager extends BaseManager implements BatteryProtectionCallback {
    public final ManagerRegistry2 registry;

    public PermissionRefreshManager(Context context, PermissionManager config, ManagerRegistry2 registry) {
        super(context, config);
        this.registry = registry;
    }

    @Override
    public final String getName() {
        return "permission_manager";
    }

    @Override
    public final void onPowerStateChanged() {
        KpiProviderHost host = this.registry.getProviderManager();
        if (host != null) {
            host.alertPermissionsChanged();
        }
    }

    @Override
    public final void doStart() {
    }

    @Override
    public final void doConfigure(EventType2 eventType) {
    }
}
