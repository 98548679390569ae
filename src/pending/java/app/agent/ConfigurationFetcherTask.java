/*
 * Downloads the configuration JSON from the brand's leCdnDomain service URL. From it, the task
 * stores the photo sharing switch and the minimal SDK version, then gates the login on that
 * version. The request uses the brand's pinning keys, and its callback ends the task. Only a
 * certificate pin failure, or a minimum that isVersionSupported rejects, fails the task; an empty
 * body, a parse problem or any other network error still reports success.
 */
package app.agent;

import android.text.TextUtils;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

import app.accounts.AccountsController;
import app.audio.DeviceOsUtils;
import app.audio.SocketFactories;
import app.broadcast2.AnalyticsConfig;
import app.broadcast2.Callback2;
import app.common.Log2;
import app.conversation2.AmsTimings;
import app.messaging.callbacks.ErrorCategory;
import app.messaging.callbacks.ErrorType;
import dispatch.ServiceConfig;
import request2.ConfigurationRequest;
import storage.PreferenceStore;

/**
 * Loads the configuration json from the leCdnDomain.
 * <p>
 * It reads the Photo Sharing enabled field and checks the minimal supported SDK version.
 */
public final class ConfigurationFetcherTask extends BaseTask {

    /**
     * Supplies the pinning keys and the service URL, and the ServiceConfig that receives the
     * fetched minimal version.
     */
    public final AccountsController connectionCache;

    public ConfigurationFetcherTask(AccountsController connectionCache) {
        this.connectionCache = connectionCache;
    }

    /**
     * Applying photo sharing configuration from json.
     *
     * @param json the configuration json received from the server.
     */
    public static void applyPhotoSharingConfig(ConfigurationFetcherTask configurationFetcherTask, JSONObject json) {
        // get photo sharing enabled boolean parameter enabled (optional parameter - default value true)
        boolean photoSharingEnabled = true;
        try {
            // A key that is missing or can't be read as a boolean keeps the default true.
            photoSharingEnabled = json.getBoolean("enablePhotoSharing");
            Log2.debug("ConfigurationFetcherTask", "onSuccess: configuration enablePhotoSharing is: " + photoSharingEnabled);
        } catch (JSONException e) {
            Log2.warnWithException("ConfigurationFetcherTask", "getPhotoSharingEnabledConfiguration: " +
                    "photo sharing enabled parameter does not exist in configuration json", e);
        }

        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // Written on every call, so a configuration without the key turns sharing back on after an
        // earlier one switched it off.
        preferenceStore.setBooleanValue("kill_switch_photo_sharing_enabled_preference_key", "appLevelPreferences", photoSharingEnabled);
    }

    @Override
    public String getName() {
        return "ConfigurationFetcherTask";
    }

    @Override
    public void execute() {
        Log2.debug("ConfigurationFetcherTask", "Running configuration check task...");

        AmsTimings.configurationStartTime = System.currentTimeMillis();

        // parameter must hold the brand id as a String; the callback casts it again later to find
        // the ServiceConfig.
        String brandId = (String) parameter;
        List<String> pins = connectionCache.getCertificatePinningKeys(brandId);
        String baseUrl = connectionCache.getServiceUrl((String) parameter, "leCdnDomain");

        new ConfigurationRequest(baseUrl, pins,
                SocketFactories.createSocketFactory(AnalyticsConfig.DEFAULT.sslConfig), new Callback2<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // An empty or null result completes the task without any check.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);

                        applyPhotoSharingConfig(ConfigurationFetcherTask.this, json);

                        // getString throws when the key is missing. The catch below then reports
                        // success, so photo sharing has already been saved but no version check
                        // runs.
                        String minSdkVersion = json.getString("android_SDK_min_version");

                        Log2.debug("ConfigurationFetcherTask", "onSuccess: Checking SDK version against version from lp-cdn");
                        // A missing ServiceConfig only skips storing the version; the support
                        // check below still runs.
                        ServiceConfig config = connectionCache.getConnectionParamsCache((String) parameter);

                        if ((null != config) && (null != minSdkVersion)) {
                            String environment = config.environment;
                            // The environment is used as the preference group, so each environment
                            // keeps its own last seen minimum.
                            PreferenceStore.getInstance().setStringValue("le_cdn_version_key", environment, minSdkVersion);
                            config.leCdnVersion = minSdkVersion;
                        }

                        boolean versionSupported = DeviceOsUtils.isVersionSupported(minSdkVersion);
                        if (!versionSupported) {
                            String msg = "Current SDK version is smaller than the one from the server (" +
                                    minSdkVersion + "). SDK will not connect. Please upgrade SDK. ";
                            listener.onError(ErrorType.VERSION, ErrorCategory.INVALID_SDK_VERSION, new Exception(msg));
                            return;
                        }

                        Log2.debug("ConfigurationFetcherTask", "Build version is OK");
                        // The configuration time is logged only on the path where the version
                        // check passes.
                        AmsTimings.logConfigurationTime();
                        listener.onSuccess();
                    } else {
                        listener.onSuccess();
                    }
                } catch (NullPointerException | JSONException e) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(Throwable error) {
                // Only a pinning mismatch fails the task; timeouts and all other errors fall
                // through to success.
                boolean gotLeSslPeerUnverifiedException = error instanceof SSLPeerUnverifiedException;

                if (gotLeSslPeerUnverifiedException) {
                    Exception e = (Exception) error;
                    listener.onError(ErrorType.INVALID_CERTIFICATE, ErrorCategory.INVALID_CERTIFICATE, e);
                } else { // it is not an critical error, just continue as usual
                    listener.onSuccess();
                }
            }
        }).execute();

    }
}
