/*
 * Fetches the brand's site settings from its acCdnDomain service URL and parses the returned array
 * of id/value entries into the fields below. It saves those fields to app-level preferences,
 * updates analytics tracking and checks the minimal SDK version. The fields are instance state
 * filled by the callback, so each parse starts from whatever the previous one left, except where
 * the code resets a field. The task fails only on a certificate pin mismatch or an unsupported SDK
 * version; every other outcome reports success.
 */
package app.agent;

import android.text.TextUtils;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alerting.query.StringBuilderUtils;
import app.accounts.AccountsController;
import app.audio.DeviceOsUtils;
import app.audio.SocketFactories;
import app.broadcast2.AnalyticsConfig;
import app.broadcast2.Callback2;
import app.common.FlowType;
import app.common.Log2;
import app.conversation2.AmsTimings;
import app.messaging.callbacks.ErrorCategory;
import app.messaging.callbacks.ErrorType;
import dispatch.ServiceConfig;
import metrics.MetricsFormatter;
import request2.SiteSettingsRequest;
import storage.PreferenceStore;

public final class SiteSettingsFetcherTask extends BaseTask {

    /**
     * Stays null when no domain entry arrives, and is passed to the preference store as it is,
     * null included.
     */
    public String eventManagerDomain;
    /**
     * Reset to true at the start of each parse; only a value of false, in any letter case, turns
     * it off.
     */
    public boolean photoSharingEnabled = true;
    /**
     * Holds the minimum from the latest parse; when present, it is also written into the
     * ServiceConfig and the preferences.
     */
    public String minSdkVersion;
    /**
     * Not reset between parses: a value of true or false sets it, and any other value leaves the
     * earlier setting.
     */
    public boolean audioSharingEnabled = true;
    /**
     * The parse only ever clears this flag, so once it is false it stays false for this task
     * object.
     */
    public boolean analyticsEnabled = true;
    public boolean transcendentMessagesEnabled = true;
    /**
     * The parse only sets this to true and never back to false.
     */
    public boolean thumbnailBlurEnabled = false;
    /**
     * Set with Boolean.parseBoolean, so any value other than true, ignoring case, gives false.
     */
    public boolean blockTextInput = false;
    public boolean blockScWhenNotLastMessage = false;

    /**
     * Supplies the service URL and pinning keys, and the ServiceConfig that receives the fetched
     * minimal version.
     */
    public final AccountsController connectionCache;

    public SiteSettingsFetcherTask(AccountsController connectionCache) {
        this.connectionCache = connectionCache;
    }

    @Override
    public String getName() {
        return "SiteSettingsFetcherTask";
    }

    @Override
    public void execute() {
        Log2.debug("SiteSettingsFetcherTask", "Running site settings check task...");

        AmsTimings.siteSettingsStartTime = System.currentTimeMillis();

        // parameter must hold the brand id as a String; the callback casts it again for the
        // ServiceConfig lookup.
        String baseUrl = connectionCache.getServiceUrl((String) parameter, "acCdnDomain");
        List<String> pins = connectionCache.getCertificatePinningKeys((String) parameter);

        // The brand id is passed along with the base URL, and the request's callback is what ends
        // the task.
        new SiteSettingsRequest(baseUrl, (String) parameter, pins,
                SocketFactories.createSocketFactory(AnalyticsConfig.DEFAULT.sslConfig),
                new Callback2<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // An empty or null result completes the task without parsing.
                        if (!TextUtils.isEmpty(result)) {
                            // Cleared first, so a response without a version entry skips the check
                            // instead of reusing an older value.
                            minSdkVersion = null;
                            // Local to this call, so each parse starts at -1, which is the value
                            // saved when the response has no masking entry.
                            int dataMaskingEnabledAfterMinutes = -1;
                            try {
                                photoSharingEnabled = true; // set default value (by default it is enabled)
                                // Expects an array of objects, each with an id and a propertyValue
                                // object holding value. For example, an entry with id
                                // messaging.file.sharing.enabled and value FALSE switches photo
                                // sharing off.
                                JSONArray jsonArray = new JSONArray(result);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // An entry without an id, or a matched entry without
                                    // propertyValue.value, throws and abandons the rest of the
                                    // array.
                                    String id = jsonObject.getString("id");


                                    // Ids are compared ignoring case, and ids that match no branch
                                    // are skipped.
                                    if (id.equalsIgnoreCase("messaging.file.sharing.enabled")) {
                                        String value = jsonObject.getJSONObject("propertyValue").getString("value");
                                        if (value.equalsIgnoreCase("false")) {
                                            photoSharingEnabled = false;
                                            Log2.debug("SiteSettingsFetcherTask", "parseConfigurationData: photo sharing is disabled in SiteSettings");
                                        }
                                    }
                                    else if (id.equalsIgnoreCase("messaging.audio.sharing.enabled")){
                                        String shouldBeSharedOrMaskValue = jsonObject.getJSONObject("propertyValue").getString("value");
                                        if (shouldBeSharedOrMaskValue.equalsIgnoreCase("false")) {
                                            audioSharingEnabled = false;
                                        } else if (shouldBeSharedOrMaskValue.equalsIgnoreCase("true")) {
                                            audioSharingEnabled = true;
                                        }
                                        // With the initial value true, a value that is neither
                                        // true nor false leaves audio sharing enabled.
                                        Log2.debug("SiteSettingsFetcherTask", "parseConfigurationData: audio sharing is enabled in SiteSettings = " + audioSharingEnabled);
                                    }
                                    else if(id.equalsIgnoreCase("messaging.android.sdk.min.version"))
                                    {
                                        // Kept as the raw string; a later entry with the same id
                                        // replaces it.
                                        minSdkVersion    = jsonObject.getJSONObject("propertyValue").getString("value");
                                        Log2.debug("SiteSettingsFetcherTask", "onSuccess: minSdkVersion from site-settings: " + minSdkVersion);
                                    }
                                    else if (id.equalsIgnoreCase("messaging.android.sdk.analytics.enabled"))
                                    {
                                        String value = jsonObject.getJSONObject("propertyValue").getString("value");
                                        if (value.equalsIgnoreCase("false")) {
                                            analyticsEnabled = false;
                                            Log2.debug("SiteSettingsFetcherTask", "parseConfigurationData: sdk analytics is disabled in SiteSettings");
                                        }
                                    }
                                    else if (id.equalsIgnoreCase("messaging.sdk.event.manager.domain"))
                                    {
                                        eventManagerDomain = jsonObject.getJSONObject("propertyValue").getString("value");
                                    }
                                    else if (id.equalsIgnoreCase("le.site.quarara.controllerBotPreferredForSystemMessages"))
                                    {
                                        transcendentMessagesEnabled = jsonObject.getJSONObject("propertyValue").getString("value").equalsIgnoreCase("false");
                                        Log2.debug("SiteSettingsFetcherTask", "enableTranscendentMessages: " + transcendentMessagesEnabled);
                                    }
                                    else if (id.equalsIgnoreCase("messaging.file.sharing.blurThumbnails"))
                                    {
                                        String value = jsonObject.getJSONObject("propertyValue").getString("value");
                                        if (value.equalsIgnoreCase("true")) {
                                            thumbnailBlurEnabled = true;
                                            Log2.debug("SiteSettingsFetcherTask", "parseConfigurationData: File sharing thumbnail blur is enabled in SiteSettings");
                                        }
                                    }
                                    else if (id.equalsIgnoreCase("messaging.consumer.unmasked.conversation.after.closed.minutes"))
                                    {
                                        // getInt fails the whole parse when the value can't be
                                        // read as an integer, such as the text never.
                                        dataMaskingEnabledAfterMinutes = jsonObject.getJSONObject("propertyValue").getInt("value");
                                    }
                                    else if (id.equalsIgnoreCase("messaging.web.blockTextInputDefault")) {
                                        String value = jsonObject.getJSONObject("propertyValue").getString("value");
                                        // For example, true or TRUE gives true, while 1 or yes
                                        // gives false.
                                        blockTextInput = Boolean.parseBoolean(value);
                                        Log2.debug("SiteSettingsFetcherTask", "parseConfigurationData: BlockTextInput is " + value + " in SiteSettings");
                                    }
                                    else if (id.equalsIgnoreCase("messaging.web.blockSCWhenNotLastMsgDefault")) {
                                        String value = jsonObject.getJSONObject("propertyValue").getString("value");
                                        blockScWhenNotLastMessage = Boolean.parseBoolean(value);
                                        Log2.debug("SiteSettingsFetcherTask", "parseConfigurationData: BLock SC when not last message is " + value + " in SiteSettings");
                                    }

                                }
                                Log2.debug("SiteSettingsFetcherTask", "onSuccess: site settings enablePhotoSharing is: " + photoSharingEnabled);

                                // the settings are saved only when the whole response was parsed
                                PreferenceStore preferenceStore = PreferenceStore.getInstance();
                                preferenceStore.setBooleanValue("site_settings_photo_sharing_enabled_preference_key", "appLevelPreferences", photoSharingEnabled);
                                preferenceStore.setBooleanValue("site_settings_voice_sharing_enabled_preference_key", "appLevelPreferences", audioSharingEnabled);
                                preferenceStore.setBooleanValue("site_settings_sdk_analytics_enabled_preference_key", "appLevelPreferences", analyticsEnabled);
                                preferenceStore.setBooleanValue("enable_transcendent_messages_preference_key", "appLevelPreferences", transcendentMessagesEnabled);
                                preferenceStore.setStringValue("site_settings_event_manager_domain_preference_key", "appLevelPreferences", eventManagerDomain);
                                preferenceStore.setBooleanValue("site_settings_thumbnail_blur_enabled_preference_key", "appLevelPreferences", thumbnailBlurEnabled);
                                // save value of 'data masking after conversation closed minutes'
                                preferenceStore.setIntValue(dataMaskingEnabledAfterMinutes, "SITE_SETTING_DATA_MASKING_PREFERENCE_KEY", "appLevelPreferences");

                                // save the Web block text input value.
                                preferenceStore.setBooleanValue("site_settings_block_text_input_value_preference_key", "appLevelPreferences", blockTextInput);

                                // save the Web block send card when not last message value.
                                preferenceStore.setBooleanValue("site_settings_block_sc_when_not_last_message_preference_key", "appLevelPreferences", blockScWhenNotLastMessage);

                                // update the analytics tracking setting
                                AnalyticsConfig.DEFAULT.settings().userTrackingEnabled = analyticsEnabled;

                                Log2.debug("SiteSettingsFetcherTask", "onSuccess: Got photo sharing enable value from site settings: " + photoSharingEnabled);
                            } catch (JSONException e) {
                                // After a parse error nothing is saved and tracking is left
                                // untouched, but a minSdkVersion read before the bad entry still
                                // goes through the check below.
                                Log2.warnWithException("SiteSettingsFetcherTask", "parseConfigurationData: error fetching photo sharing enabled from site settings. Use default (true)", e);
                                Log2.warn("SiteSettingsFetcherTask", "onSuccess: Cannot get photo sharing enable value from site settings. Use default (true)");
                            }

                            if (null != minSdkVersion) {
                                Log2.debug("SiteSettingsFetcherTask", "onSuccess: Checking SDK version against version from site-settings");
                                // Without a ServiceConfig the version is not stored, yet the
                                // support check below still runs.
                                ServiceConfig config = connectionCache.getConnectionParamsCache((String) parameter);

                                if (null != config) {

                                    if (null != minSdkVersion) {
                                        String environment = config.environment;
                                        // Stored per environment under its own key, apart from the
                                        // le_cdn_version_key that ConfigurationFetcherTask writes.
                                        PreferenceStore.getInstance().setStringValue("ac_cdn_version_key", environment, minSdkVersion);
                                        config.acCdnVersion = minSdkVersion;
                                    }
                                } else {
                                    StringBuilder builder = new StringBuilder("onSuccess: did not get connection cache params for brand with id: ");
                                    Log2.debug("SiteSettingsFetcherTask", builder.append((String) parameter).toString());
                                }


                                // A rejected version fails the task before the timing is logged,
                                // and the return keeps onSuccess from also firing.
                                boolean versionSupported = DeviceOsUtils.isVersionSupported(minSdkVersion);
                                if (!versionSupported) {
                                    StringBuilder builder = new StringBuilder("Current SDK version is smaller than the one from the server (");
                                    String msg = StringBuilderUtils.appendStrings(minSdkVersion, "). SDK will not connect. Please upgrade SDK. ", builder);
                                    listener.onError(ErrorType.VERSION, ErrorCategory.INVALID_SDK_VERSION, new Exception(msg));
                                    return;
                                }
                            } else {
                                // A response with no minimum is not an error, and the login
                                // continues.
                                Log2.warn("SiteSettingsFetcherTask", "onSuccess: did not get min SDK version from site-settings. Ignore and continue as usual");
                            }

                            // Timing is logged only for a non-empty response that did not fail the
                            // version check.
                            AmsTimings.siteSettingsEndTime = System.currentTimeMillis();
                            StringBuilder builder = new StringBuilder("SiteSettingsFetcherTask: task time = ");
                            String taskTime = MetricsFormatter.formatDuration(AmsTimings.siteSettingsEndTime - AmsTimings.siteSettingsStartTime, " millis", builder);
                            Log2.flow("AmsConnectionAnalytics", FlowType.LOGIN, taskTime);
                            listener.onSuccess();
                        } else {
                            // An empty body writes no preferences and leaves the fields as they
                            // were.
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Only a pinning mismatch fails the task; timeouts and all other errors
                        // continue as if no settings had come back, with no preference written.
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
