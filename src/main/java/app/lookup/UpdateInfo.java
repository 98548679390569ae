/*
 * Holds the installed and latest version strings, the release notes and a version code in the
 * "UpdateInfo" preference store. It decides whether an update exists by comparing the two dotted
 * version strings numerically.
 */
package app.lookup;

import android.content.Context;
import android.text.TextUtils;

import app.settings.BasePrefs;

import java.util.ArrayList;

public final class UpdateInfo extends BasePrefs {
    public static UpdateInfo instance;
    public String currentVersion;
    public String latestVersion;
    public ArrayList releaseNotes;
    public int versionCode;

    public interface UpdateListener {
        void onUpdateInfoChanged();
    }

    public UpdateInfo(Context context) {
        super(context);
    }

    @Override
    public final String getPrefsName() {
        return "UpdateInfo";
    }

    /**
     * Returns false when either version is empty, has fewer than three dot-separated parts or has
     * a non-numeric part; parts after the third are ignored. Equal versions give false. For
     * example, latest "2.10.0" gives 2010000 and current "2.9.5" gives 2009005, so the result is
     * true, while "1.2.3-beta" fails to parse and gives false.
     */
    public final boolean isUpdateAvailable() {
        String str = this.currentVersion;
        if (TextUtils.isEmpty(this.latestVersion) || TextUtils.isEmpty(str)) {
            return false;
        }
        String[] latestParts = this.latestVersion.split("\\.");
        String[] currentParts = str.split("\\.");
        if (latestParts.length >= 3 && currentParts.length >= 3) {
            try {
                // Version codes are major * 1000000 + minor * 1000 + patch.
                int latestMajor = Integer.parseInt(latestParts[0]) * 1000000;
                int latestCode = Integer.parseInt(latestParts[1]) * 1000 + latestMajor + Integer.parseInt(latestParts[2]);
                int currentMajor = Integer.parseInt(currentParts[0]) * 1000000;
                if (Integer.parseInt(currentParts[1]) * 1000 + currentMajor + Integer.parseInt(currentParts[2]) < latestCode) {
                    return true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }
}
