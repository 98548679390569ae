/*
 * Builds a display version label from the installed package's version name and version code,
 * unless the dialler preferences enable an override, in which case the stored override string is
 * returned unchanged.
 */
package app.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersion {
    /**
     * Appended to every computed label; while it is unassigned, string concatenation appends the
     * text "null".
     */
    public static String buildSuffix;

    public static String getVersionLabel(Context context) {
        BasePrefs prefs = DiallerPrefs.getInstance(context);
        // An enabled override with no stored string returns "", not the package version.
        if (prefs != null && prefs.getBoolean("FakeApplicationVersionEnabled", false))
            return prefs.getString("FakeApplicationVersion", "");
        String currentVersionName = "";
        int currentVersion = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            currentVersionName = packageInfo.versionName;
            currentVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return currentVersionName.split("_")[0] + '.' + currentVersion + buildSuffix;
    }
}
