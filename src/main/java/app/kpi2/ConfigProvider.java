/*
 * getConfig reads the state monitor from the kernel's settings provider and returns null when the
 * kernel has none; compute hands back the inherited binder field.
 */
package app.kpi2;

public final class ConfigProvider extends BinderSupplier {
    public static UserPreferences getConfig(ConfigProvider configProvider) {
        ConfigurationManager2 configurationManager = KernelHelper.getKernel().settingsProvider;
        if (configurationManager != null) {
            return configurationManager.stateMonitor;
        }
        return null;
    }

    @Override
    public final Object compute() {
        return binder;
    }
}
