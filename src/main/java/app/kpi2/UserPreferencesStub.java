/*
 * Exposes the data-collection preferences through a binder stub, reading and writing the
 * UserPreferences that ConfigProvider.getConfig returns for the manager.
 */
package app.kpi2;

public final class UserPreferencesStub extends UserPreferencesApi.UserPreferencesStub {
    public final ConfigProvider manager;

    public UserPreferencesStub(ConfigProvider configProvider) {
        this.manager = configProvider;
        // Registers this object under the interface descriptor, so callers in the same process get
        // it back directly.
        attachInterface(this, "com.v3d.zalveren.inpc.aidl.preferences.IUserPreferencesManagerApi");
    }

    @Override
    public final boolean isEnabled() {
        return ConfigProvider.getConfig(manager).prefs.isDataCollectEnabled();
    }

    @Override
    public final boolean setEnabled(boolean enabled) {
        return ConfigProvider.getConfig(manager).setDataCollectEnabled(enabled);
    }

    @Override
    public final boolean setEnabledState(boolean enabled) {
        UserPreferences config = ConfigProvider.getConfig(manager);
        // The preference is written and a listener with the registry and the new value is posted
        // only when the roaming setting actually changes; the method returns true either way.
        if (config.isRoamingCollectionEnabled() != enabled) {
            config.prefs.edit().putBoolean("data_collect_in_roaming_enabled", enabled).apply();
            ManagerRegistry2 registry = config.managerRegistry;
            config.postCallback(new RoamingAcceptListener(registry, enabled));
        }
        return true;
    }
}
