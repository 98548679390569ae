/*
 * Exposes the AdServices extension version through one shared instance, delegating each call to
 * AdServicesVersion.getVersion.
 */
package sdkversion;

import org.jetbrains.annotations.NotNull;

public final class ExtensionVersions {
    @NotNull
    public static final ExtensionVersions instance = new ExtensionVersions();

    public final int getAdServicesVersion() {
        return AdServicesVersion.getVersion();
    }
}
