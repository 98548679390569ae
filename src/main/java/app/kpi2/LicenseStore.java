/*
 * Persists the fields of a LicenseInfo as key/value pairs in a named SharedPreferences file
 * through the PrefsWrapper base.
 */
package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;

import alerting.log.LogUtils;
import app.prefs2.PrefsWrapper;

public final class LicenseStore extends PrefsWrapper {
    public final LicenceSettings config;

    public LicenseStore(Context context, LicenceSettings config) {
        // Every value this class writes goes into the preferences file named here.
        super(context, "com.v3d.vallelix.LICENSE");
        this.config = config;
    }

    public final void saveLicense2(LicenseInfo licenseInfo) {
        LogUtils.logVerbose("ACME-EQ-AGREEMENT", "saveLicense(" + licenseInfo + ")");
        SharedPreferences.Editor mSharedPreferencesEditor = edit();
        mSharedPreferencesEditor.putString("v3d_id", licenseInfo.dqaId);
        mSharedPreferencesEditor.putString("cluster_id", licenseInfo.clusterId);
        // The server is stored twice, under "server" and "base_url", through String.valueOf, so a
        // null server is saved as the text "null".
        mSharedPreferencesEditor.putString("server", String.valueOf(licenseInfo.server));
        mSharedPreferencesEditor.putInt("eula_version", licenseInfo.level);
        mSharedPreferencesEditor.putBoolean("isAnonymous", licenseInfo.anonymous);
        mSharedPreferencesEditor.putString("folder", licenseInfo.folder);
        mSharedPreferencesEditor.putString("base_url", String.valueOf(licenseInfo.server));
        mSharedPreferencesEditor.putString("dqa_version", licenseInfo.dqaVersion);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // no success or error comes back to the caller.
        mSharedPreferencesEditor.apply();
    }
}
