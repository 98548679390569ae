/*
 * Licence settings kept in the preferences named for the licence, with a one-time migration from
 * an older licence file. The constructor parses licence.lic from the app files directory, if
 * present, into a backup map and builds a LicenseInfo from it. It saves that licence to the
 * licence store only when the old licence has a dqaId and the current preferences give none.
 * loadSettings reads the current values into a LicenseInfo, falling back to the SDK config's base
 * URL and folder and rewriting an invalid stored server URL through the licence store.
 */
package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import alerting.log.LogUtils;
import app.prefs2.PrefsWrapper;

public final class LicenceSettings extends PrefsWrapper {
    public final SdkConfig config;
    /**
     * Target of the migration and of the server URL repair in loadSettings.
     */
    public final LicenseStore settingsStore;

    public LicenceSettings(Context ctx, SdkConfig sdkConfig) {
        super(ctx, "com.v3d.vallelix.LICENSE");

        config = sdkConfig;
        settingsStore = new LicenseStore(ctx, null);

        LicenseInfo oldLicense = null;

        // Collects the old file's values. The map starts empty, and every parse failure clears it
        // again so a partly read file yields only defaults.
        BackupPreferences backupPreferences = new BackupPreferences();
        backupPreferences.context = ctx;
        backupPreferences.values = new HashMap<>();
        backupPreferences.fileName = "licence.lic";
        try {
            // The existence check builds the same files-directory path that openFileInput reads by
            // name.
            File licenceFile = new File(ctx.getFilesDir() + "/licence.lic");
            if (licenceFile.exists()) {
                FileInputStream xmlStream = ctx.openFileInput("licence.lic");

                SAXParserFactory factory = SAXParserFactory.newInstance();

                SAXParser parser = factory.newSAXParser();
                // Created as an inner instance of backupPreferences, so the handler works against
                // that object while parsing.
                BackupPreferences.XmlPrefsHandler handler = backupPreferences.new XmlPrefsHandler();

                // On appelle le parseur qui va déclencher les différentes méthodes de notre Handler quand
                // nécessaire
                parser.parse(xmlStream, handler);
            }
        } catch (SAXException e) {
            // SAX errors are not logged; the partial values are just discarded.
            backupPreferences.values.clear();
        } catch (IOException e) {
            LogUtils.logDebugException(e, "ACME-EQ-MAIN");
            backupPreferences.values.clear();
        } catch (ParserConfigurationException e) {
            LogUtils.logDebugException(e, "ACME-EQ-MAIN");
            backupPreferences.values.clear();
        }
        // The file is checked again instead of using the parse outcome, so a file that failed to
        // parse still produces an old licence, built from the emptied map.
        File file = new File(backupPreferences.context.getFilesDir() + "/" + backupPreferences.fileName);

        if (file.exists()) {
            // A missing or malformed stored server URL falls back to the SDK config's base URL.
            final String urlParam = backupPreferences.getString("server", null);
            URL server;
            if (urlParam != null) {
                try {
                    server = new URL(urlParam);
                } catch (MalformedURLException e) {
                    // Keep the configured default URL
                    server = sdkConfig.baseUrl;
                }
            } else {
                server = sdkConfig.baseUrl;
            }
            // When a key is absent, the folder falls back to the SDK folder, the EULA version to
            // -1 and anonymity to true.
            oldLicense = new LicenseInfo(
                    backupPreferences.getString("v3d_id", null),
                    null, // Force a null clusterId
                    server,
                    backupPreferences.getString("folder", sdkConfig.folder),
                    backupPreferences.getInt("eula_version", -1),
                    backupPreferences.getBoolean("isAnonymous", true),
                    backupPreferences.getString("dqa_version", null)
            );
        }

        // The current preferences are read after the old file so the migration decision can
        // compare the two.
        LicenseInfo currentLicense = loadSettings();
        // Migrates only when the old licence carries a dqaId and the current one lacks it, so an
        // existing current value is never overwritten.
        if (oldLicense != null && oldLicense.dqaId != null && currentLicense.dqaId == null) {
            // migrate old license to new one
            settingsStore.saveLicense2(oldLicense);
        }
    }

    /**
     * Valeurs de license info par défaut (ou licence info vide si les valeurs ne sont pas initialisées).
     *
     * @return Les valeurs de la licence par défaut.
     */

    public final LicenseInfo loadSettings() {

        // The wrapper itself is the SharedPreferences source read here.
        SharedPreferences preferences = this;
        String v3dId = preferences.getString("v3d_id", null);
        String clusterId = preferences.getString("cluster_id", null);
        // Starts as the SDK base URL, which is also the default for the server key, so an absent
        // key yields that URL.
        URL valleLixServerUrl = config.baseUrl;

        String urlParam = preferences.getString("server", valleLixServerUrl.toString());
        // With a non-null default, null comes back only if the preferences return one; the licence
        // then carries no server URL.
        if (urlParam != null) {
            try {
                // On a parse failure the variable keeps the SDK base URL, and that URL is
                // returned.
                valleLixServerUrl = new URL(urlParam);
            } catch (MalformedURLException e) {
                // Store the default url instead of the invalid one
                SharedPreferences.Editor editor = settingsStore.edit();
                // The invalid value is replaced with the base URL through the licence store; apply
                // writes it asynchronously.
                editor.putString("server", valleLixServerUrl.toString());
                editor.apply();
                LogUtils.logWarning("ACME-AGENT-INFO",
                        urlParam + " is not a valid URL." +
                                " Replacing with " + valleLixServerUrl + "(" + e + ")");
            }
        } else {
            valleLixServerUrl = null;
        }

        String folder = preferences.getString("folder", config.folder);
        // -1 when no EULA version is stored; anonymity defaults to true.
        int eulaVersion = preferences.getInt("eula_version", -1);
        boolean isAnonymous = preferences.getBoolean("isAnonymous", true);
        String dqaVersion = preferences.getString("dqa_version", null);

        return new LicenseInfo(v3dId, clusterId, valleLixServerUrl, folder, eulaVersion, isAnonymous, dqaVersion);
    }

}
