/*
 * Unregisters this device's push subscription for one brand from the pusher service and reports
 * through an optional Callback2. execute loads a PushConfig and returns success early when there
 * is nothing to undo. Otherwise it resolves appId, consumerId and the unregister URL into fields,
 * then calls unregister, which sends an UnregisterPushRequest at once or later through
 * TtrConnectionWaiter and UnregisterPusherRunnable. UnregisterCallback clears the stored
 * registration on success and, with retryEnabled, resends up to three times on error. unregister
 * and the runnable read fields that execute sets, so execute must run first.
 */
package app.push.commands;

import app.broadcast2.AnalyticsScope;
import app.broadcast2.Callback2;
import app.broadcast2.InternetConnectionMonitor;
import app.broadcast2.Task2;
import app.common.Log2;
import app.conversation2.BrandAccount;
import app.conversation2.TtrConnectionWaiter;
import app.messaging.callbacks.Account2;
import storage.PreferenceStore;
import auth.AuthType;
import com.evdedex.infra.auth.LPAuthenticationParams;
import app.errors.ErrorCode;
import app.push.PushMessagePreferences;
import request2.UnregisterPushRequest;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

public final class UnregisterPusherCommand implements Task2 {
    public final String brandId;
    public final Account2 session;
    public final AnalyticsScope authType;
    public final boolean retryEnabled;
    public final Callback2<Void, Exception> callback;
    /**
     * One instance serves every send, retries included, so its outcome handling sees the running
     * retryCount.
     */
    public final UnregisterCallback unregisterCallback = new UnregisterCallback();
    public PushConfig pusherConfig;
    public String appId;
    public String authMethod;
    public String consumerId;
    /**
     * Starts at zero and is incremented by UnregisterCallback.onError on each retry.
     */
    public int retryCount;
    public String unregisterUrl;

    public UnregisterPusherCommand(Account2 context, String brandId, String appId, AnalyticsScope authTypeAfterLaunch, Callback2<Void, Exception> callback, boolean retryEnabled) {
        this.session = context;
        this.brandId = brandId;
        this.appId = appId;
        this.callback = callback;
        this.retryEnabled = retryEnabled;
        this.authType = authTypeAfterLaunch;
        this.retryCount = 0;
        this.authMethod = null;
    }

    /**
     * Reports success with a null value; used by the early exits that treat a missing registration
     * or missing setup as nothing to undo.
     */
    public void notifySuccess() {
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }

    public void unregister() {
        // Precondition: execute has set pusherConfig, unregisterUrl, consumerId and authMethod,
        // which this method and the runnable read.
        List<String> tokens = this.pusherConfig.getSubscriptions();
        SharedPreferences preferences = PushMessagePreferences.preferences;
        // Missing preferences and a null stored value both end up as the empty string.
        String pushType = preferences != null ? preferences.getString("key_push_type", "") : null;
        if (pushType == null) {
            pushType = "";
        }

        // With retryEnabled the request goes out now, and no network ends in onError without a
        // retry; without it the send waits for a connection through TtrConnectionWaiter.
        if (this.retryEnabled) {
            Log2.debug("UnregisterPusherCommand", "run: Unregister push immediately");
            if (InternetConnectionMonitor.isNetworkAvailable()) {
                UnregisterPushRequest request = new UnregisterPushRequest(this.unregisterUrl, this.consumerId, this.appId, pushType, this.authMethod, tokens);
                request.scope = this.authType;
                request.callback = this.unregisterCallback;
                request.execute();
            } else if (this.callback != null) {
                this.callback.onError(new Exception("No network available"));
            }
        } else {
            Runnable runnable = new UnregisterPusherRunnable(this, pushType, tokens);
            new TtrConnectionWaiter(runnable).execute();
        }

    }

    @Override
    public void execute() {
        // A fresh PushConfig is built on each execute; authMethod, null from the constructor, is
        // filled from it only if still unset.
        this.pusherConfig = new PushConfig(brandId, this.session);
        if (this.authMethod == null) {
            this.authMethod = this.pusherConfig.getAuthType();
        }


        // A brand not marked as registered has nothing to remove, so that counts as success.
        if (!PreferenceStore.getInstance().getBoolean3("IS_PUSHER_REGISTERED_PREFERENCE_KEY", brandId, false)) {
            notifySuccess();
            return;
        }

        SharedPreferences preferences = PushMessagePreferences.preferences;
        String pushType = preferences != null ? preferences.getString("key_push_type", "") : null;
        pushType = pushType == null ? "" : pushType;
        // With no stored push type there is no subscription to undo, and success is reported.
        if (TextUtils.isEmpty(pushType)) {
            notifySuccess();
            return;
        }

        // An authenticated registration is left in place when no auth scope is given
        if (this.authType == AnalyticsScope.NONE && Objects.equals(this.authMethod, AuthType.AUTH.name())) {
            notifySuccess();
            return;
        }

        Log2.info("UnregisterPusherCommand", ("execute unregister for " + "brandId" + ' ').concat(this.brandId));
        String pusherDomain = this.pusherConfig.getPusherDomain();
        // An empty pusher domain skips all storage and network work and reports success in the
        // else branch.
        if (!TextUtils.isEmpty(pusherDomain)) {
            // With no appId, the stored appId is used and a known consumerId is saved for a later
            // unregister. Otherwise the given appId is stored.
            if (TextUtils.isEmpty(this.appId)) {
                // Falls back to the appId stored for this brand, which is the empty string when
                // none was saved.
                this.appId = PreferenceStore.getInstance().getString("APP_ID_PREFERENCE_KEY", this.brandId, "");
                if (!TextUtils.isEmpty(this.consumerId)) {
                    PreferenceStore.getInstance().putString3("CONSUMER_UNREGISTER_PUSHER_PREFERENCE_KEY", this.brandId, this.consumerId);
                }
            } else {
                PreferenceStore.getInstance().putString3("APP_ID_PREFERENCE_KEY", this.brandId, this.appId);
            }

            BrandAccount account = this.session.accountsController.getAccount(this.brandId);
            // The plain path is used only for a retry-enabled call on a known account whose auth
            // params are absent or not AUTH; every other case adds v=2.0. Example: retryEnabled
            // false always gives the v=2.0 URL.
            if (this.retryEnabled && account != null) {
                LPAuthenticationParams authParams = account.authParams;
                if (authParams == null || authParams.authType != AuthType.AUTH) {
                    this.unregisterUrl = "https://" + pusherDomain + "/api/account/" + this.brandId + "/device/unregister";
                } else {
                    this.unregisterUrl = "https://" + pusherDomain + "/api/account/" + this.brandId + "/device/unregister?v=2.0";
                }
            } else {
                this.unregisterUrl = "https://" + pusherDomain + "/api/account/" + this.brandId + "/device/unregister?v=2.0";
            }

            // A consumerId kept from an earlier execute is reused; otherwise it is read from
            // PushConfig.
            if (TextUtils.isEmpty(this.consumerId)) {
                this.consumerId = this.pusherConfig.getConsumerId();
            }

            if (TextUtils.isEmpty(this.consumerId)) {
                Log2.warning("UnregisterPusherCommand", "onResult: Cannot get consumerId. Quit unregister push");
                if (this.callback != null) {
                    // Without a consumerId the retry-enabled caller is told success, while the
                    // other path receives an IllegalStateException.
                    if (this.retryEnabled) {
                        this.callback.onSuccess(null);
                    } else {
                        this.callback.onError(new IllegalStateException("Failed to register pusher. Missing consumer id."));
                    }
                }

                return;
            }

            this.unregister();
        } else {
            Log2.warning("UnregisterPusherCommand", "pusherDomain does not exists. Quit unregister push");
            this.notifySuccess();
        }

    }

    /**
     * Handles every response of UnregisterPushRequest, whether it was sent at once by unregister
     * or later by UnregisterPusherRunnable.
     */
    public final class UnregisterCallback implements Callback2<Void, Exception> {
        @Override
        public void onSuccess(Void result) {
            // Clearing the registered flag makes the next execute stop at the early success check;
            // the consumerId saved for a later unregister is removed as well.
            PreferenceStore.getInstance().putBoolean3("IS_PUSHER_REGISTERED_PREFERENCE_KEY", UnregisterPusherCommand.this.brandId, false);
            PreferenceStore.getInstance().remove2("CONSUMER_UNREGISTER_PUSHER_PREFERENCE_KEY", UnregisterPusherCommand.this.brandId);
            if (UnregisterPusherCommand.this.callback != null) {
                UnregisterPusherCommand.this.callback.onSuccess(result);
            }

        }

        @Override
        public void onError(Exception exception) {
            // Example: with retryEnabled, errors at counts 0, 1 and 2 each trigger a retry, and
            // the fourth error reaches the else branch and is reported; without retryEnabled the
            // first error is reported.
            if (UnregisterPusherCommand.this.retryEnabled && UnregisterPusherCommand.this.retryCount < 3) {
                ++UnregisterPusherCommand.this.retryCount;
                Log2.warning("UnregisterPusherCommand", "Unregister pusher retry #: " + UnregisterPusherCommand.this.retryCount, exception);
                UnregisterPusherCommand.this.unregister();
            } else {
                Log2.error("UnregisterPusherCommand", ErrorCode.ERR_00000148, "Failed to unregister pusher", exception);
                if (UnregisterPusherCommand.this.callback != null) {
                    UnregisterPusherCommand.this.callback.onError(exception);
                }
            }

        }
    }
}
