/*
 * Loads the Android configuration JSON as a string, trying the cache first. execute() looks up the
 * URL in CacheManager with a TTL taken from a feature-flag integer. A non-empty hit is delivered
 * synchronously through the callback. Otherwise execute() dispatches an HTTP GET, and its callback
 * stores a non-empty body under the same URL key before passing it on. Errors and empty bodies go
 * to onError and are never cached.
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

public final class ConfigurationRequest implements Task2 {
    public final Callback2<String, Exception> callback;
    public final CacheManager cache;
    public final List<String> headers;
    public final String host;

    public ConfigurationRequest(String host2, List<String> headers2, CacheManager cache2, Callback2<String, Exception> callback2) {
        this.host = host2;
        this.headers = headers2;
        this.callback = callback2;
        this.cache = cache2;
    }

    @Override
    public final void execute() {
        // The URL is both the request target and the cache key, so each host gets its own cache
        // entry.
        String url = "https://" + this.host + "/mobile/configuration/androidConfig.json";
        // The resource name says minutes; the value is handed to cache.get unchanged.
        long ttl = FeatureFlags.getInteger(R.integer.lp_base_https_services_response_cache_ttl_in_minutes);
        String cached = cache.get(ttl, url);
        // TextUtils.isEmpty treats null and "" the same way, so a miss and an empty stored string
        // both fall through to the network.
        if (!TextUtils.isEmpty(cached)) {
            Logger logger = Log2.logger;
            Log2.info("ConfigurationRequest", "fetched cached response with key: ".concat(url));
            callback.onSuccess(cached);
            return;
        }
        HttpRequest request = new GetRequest(url, RequestType.LPCDN_SETTINGS_REQ);
        request.timeout = 30000;
        request.pinningKeys = headers;
        request.callback = new Callback2() {
            @Override
            public final void onError(Throwable e) {
                // The cast assumes the HTTP layer reports an Exception. The error is forwarded as
                // is, with no retry and no second look at the cache.
                Exception exception = (Exception) e;
                Log2.warn("ConfigurationRequest", "Exception: ", exception);
                ConfigurationRequest.this.callback.onError(exception);
            }

            @Override
            public final void onSuccess(Object o) {
                String response = (String) o;
                ConfigurationRequest configurationRequest = ConfigurationRequest.this;
                Callback2<String, Exception> listener = configurationRequest.callback;
                if (!TextUtils.isEmpty(response)) {
                    Logger logger = Log2.logger;
                    StringLogHelper.logConcat("configurationRequest - onCompleted ", response, "ConfigurationRequest");
                    // The body is stored before the listener runs, so the cache already holds it
                    // by the time the caller is notified.
                    configurationRequest.cache.put(url, response);
                    listener.onSuccess(response);
                    return;
                }
                Logger logger = Log2.logger;
                // An empty body is logged with its error code and turned into an Exception, and
                // nothing is written to the cache.
                Log2.error("ConfigurationRequest", ErrorCode.ERR_0000004E, "onSuccess: configuration string is empty");
                listener.onError(new Exception("Configuration string is empty"));
            }
        };
        HttpDispatcher.dispatch(request);
    }
}
