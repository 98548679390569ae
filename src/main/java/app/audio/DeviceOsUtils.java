package app.audio;

import android.content.Context;
import android.content.pm.PackageManager;

/** What the chat reports about the host app. */
public final class DeviceOsUtils {

    private DeviceOsUtils() {
    }

    /** The host app's version name, or "" when the package manager does not know it. */
    public static String getHostAppVersion(final Context context) {
        try {
            final String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (final PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
