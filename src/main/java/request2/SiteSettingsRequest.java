/*
 * Fetches one account's account-properties settings as a raw string. It serves a non-empty cached
 * entry found within the feature-flag TTL, and otherwise fetches by HTTP GET. On a network success
 * the body is cached under the URL before the callback's onSuccess runs, so the cache and the
 * callback see the same string. Errors and empty bodies go to onError and are never cached. No
 * parsing happens in this class.
 */
package request2;

import android.text.TextUtils;


import com.orange.mysosh.R;

import api.errors.HttpDispatcher;

import app.broadcast2.Callback2;
import app.broadcast2.Task2;
import app.chat.ui.StringLogHelper;
import app.common.Log2;
import app.common.Logger;
import app.tracing.RequestType;

import cache.CacheManager;

import config.FeatureFlags;

import request.GetRequest;
import request.HttpRequest;

import app.errors.ErrorCode;

import java.util.List;

public final class SiteSettingsRequest implements Task2 {
    public final Callback2<String, Exception> callback;
    public final CacheManager cache;
    public final String accountId;
    public final List<String> headers;
    public final String host;

    public SiteSettingsRequest(String host, String accountId, List<String> headers, CacheManager cache, Callback2<String, Exception> callback) {
        this.host = host;
        this.callback = callback;
        this.accountId = accountId;
        this.headers = headers;
        this.cache = cache;
    }

    @Override
    public final void execute() {
        // host and accountId are concatenated into the URL, which also serves as the cache key; a
        // null accountId becomes the text "null" in both.
        String url = "https://" + this.host + "/api/account/" + accountId + "/configuration/setting/accountproperties";
        // ConfigurationRequest and LpTagRequest read the same TTL resource, so changing it affects
        // all three caches.
        long ttl = FeatureFlags.getInteger(R.integer.lp_base_https_services_response_cache_ttl_in_minutes);
        String cached = cache.get(ttl, url);
        // null and "" both count as a miss.
        if (!TextUtils.isEmpty(cached)) {
            Logger logger = Log2.logger;
            Log2.info("SiteSettingsRequest", "fetched cached response with key: ".concat(url));
            // A hit calls onSuccess from inside execute() and dispatches no request at all.
            callback.onSuccess(cached);
            return;
        }
        HttpRequest request = new GetRequest(url, RequestType.ACCDN_SETTINGS_REQ);
        request.timeout = 30000;
        request.pinningKeys = headers;
        request.callback = new Callback2() {
            @Override
            public final void onError(Throwable e) {
                Exception exception = (Exception) e;
                Log2.warn("SiteSettingsRequest", "Exception: ", exception);
                // A network error passes straight to the callback, and the cache is not consulted
                // again.
                SiteSettingsRequest.this.callback.onError(exception);
            }

            @Override
            public final void onSuccess(Object o) {
                String response = (String) o;
                SiteSettingsRequest siteSettingsRequest = SiteSettingsRequest.this;
                Callback2<String, Exception> listener = siteSettingsRequest.callback;
                if (!TextUtils.isEmpty(response)) {
                    Logger logger = Log2.logger;
                    StringLogHelper.logConcat("siteSettingsRequest - onCompleted ", response, "SiteSettingsRequest");
                    // Only non-empty bodies reach the cache.
                    siteSettingsRequest.cache.put(url, response);
                    listener.onSuccess(response);
                    return;
                }
                Logger logger = Log2.logger;
                Log2.error("SiteSettingsRequest", ErrorCode.ERR_0000004C, "onSuccess: site settings string is empty");
                // The empty-body case is logged with its own error code before the listener
                // receives the Exception.
                listener.onError(new Exception("site settings string is empty"));
            }
        };
        HttpDispatcher.dispatch(request);
    }
}
