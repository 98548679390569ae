/*
 * Keeps app-wide identifiers in the "TheDialler" preference store. On construction it loads the
 * AppId and VcId, and generates and saves a random UUID-based value the first time either one is
 * missing. It also reads and writes ETag strings, one per name, under an "etag_" key prefix.
 */
package app.lookup;

import android.text.TextUtils;
import android.util.ArraySet;

import app.MainApplication;

import app.settings.AppVersion;
import app.settings.MigratingPrefs;

import config.phone.ConfigHolder;

import java.util.UUID;

public final class AppSettings extends MigratingPrefs {
    public static final ArraySet knownIds = new ArraySet();
    public static AppSettings instance;
    public String appId;
    public final ConfigHolder userSettings;
    public String vcId;

    public AppSettings(MainApplication mainApplication, ConfigHolder configHolder) {
        super(mainApplication);
        this.userSettings = configHolder;
        // Writes a shared static build suffix on AppVersion every time settings are constructed.
        AppVersion.buildSuffix = "_EXAMPLE-ANDROID";
        // An empty stored value counts as absent, so an ID is generated and written once and later
        // constructions reuse it.
        if (TextUtils.isEmpty(this.appId = getString("AppId", ""))) {
            String uuid = UUID.randomUUID().toString();
            this.appId = uuid;
            putString("AppId", uuid);
        }
        if (TextUtils.isEmpty(this.vcId = getString("VcId", ""))) {
            // VcId is the "VC_" prefix followed by a fresh UUID, stored so it stays fixed across
            // launches.
            this.vcId = "VC_" + UUID.randomUUID().toString();
            putString("VcId", this.vcId);
        }
    }

    /**
     * The key is "etag_" plus the given name, so "config" maps to "etag_config"; a name never
     * stored yields "".
     */
    public final String getEtag(String str) {
        return getString("etag_".concat(str), "");
    }

    public final void setEtag(String str, String str2) {
        putString("etag_".concat(str), str2);
    }

    @Override
    public final String getPrefsName() {
        return "TheDialler";
    }
}
