/*
 * Resolves an account's map of service names to base URIs from an LP Tag endpoint, trying the
 * cache first. execute() builds the URL from baseHost and accountId and tries the cached JSON. It
 * dispatches an HTTP GET only when that entry is missing, cannot be parsed or yields no services.
 * parseServices turns either source into a ServiceMap. A fresh response is cached only when it
 * yields at least one service. An empty map becomes a RetryException when the server sends a retry
 * object, and a brand-not-found error otherwise.
 */
package request2;

import com.orange.mysosh.R;

import api.errors.HttpDispatcher;

import app.broadcast2.Callback2;
import app.broadcast2.Task2;
import app.common.Log2;
import app.common.Logger;
import app.tracing.RequestType;

import cache.CacheManager;

import config.FeatureFlags;

import request.GetRequest;
import request.HttpRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LpTagRequest implements Task2 {
    public final Callback2<ServiceMap, Exception> callback;
    public final CacheManager cache;
    public final String accountId;
    public final String baseHost;
    public final List<String> headers;

    /**
     * Holds the parsed map; the constructor stores the map it receives by reference.
     */
    public static final class ServiceMap {
        public final HashMap<String, String> services;

        public ServiceMap(HashMap services) {
            this.services = services;
        }
    }

    /**
     * Carries the server's retry hints to the callback's onError, and both values default to 0
     * when the retry object omits them. As a non-static inner class it can only be created with an
     * enclosing LpTagRequest.
     */
    public final class RetryException extends Exception {
        public final int maxRetries;
        public final long timeout;

        public RetryException(int maxRetries, long timeout) {
            this.maxRetries = maxRetries;
            this.timeout = timeout;
        }
    }

    public LpTagRequest(String baseHost, String accountId, List<String> headers, CacheManager cache, Callback2<ServiceMap, Exception> callback) {
        this.callback = callback;
        this.accountId = accountId;
        this.headers = headers;
        this.baseHost = baseHost;
        this.cache = cache;
    }

    @Override
    public final void execute() {
        // %1$s takes baseHost and %2$s takes accountId; the finished string is also the cache key.
        String url = String.format("https://%1$s/lptag/api/account/%2$s/configuration/applications/taglets/?v=2.0&scp=mb",
                baseHost, accountId);
        long ttl = FeatureFlags.getInteger(R.integer.lp_base_https_services_response_cache_ttl_in_minutes);
        String cached = this.cache.get(ttl, url);
        // Only null skips the cache here, unlike the isEmpty checks in the other requests. An
        // empty string reaches the JSON parser, throws JSONException and falls through to the
        // network.
        if (cached != null) {
            try {
                ServiceMap serviceMap = parseServices(new JSONObject(cached));
                if (!serviceMap.services.isEmpty()) {
                    Logger logger = Log2.logger;
                    Log2.info("LPTagRequest", "fetched cached response with key: ".concat(url));
                    this.callback.onSuccess(serviceMap);
                    return;
                }
                // A cached body with no services is left in place and the network is tried; the
                // new response replaces that entry only if it has services.
                Logger logger = Log2.logger;
                Log2.info("LPTagRequest", "No services found for cached response ".concat(url));
            } catch (JSONException e) {
                Logger logger = Log2.logger;
                Log2.info("LPTagRequest", "failed to parse cached response with key: ".concat(url));
            }
        }
        HttpRequest request = new GetRequest(url, RequestType.LP_TAG_REQ);
        request.timeout = 30000;
        request.pinningKeys = headers;
        request.callback = new Callback2() {
            @Override
            public final void onError(Throwable e) {
                Exception exception = (Exception) e;
                Logger logger = Log2.logger;
                Log2.error("LPTagRequest", "LP Tag failed! url = " + url + ". error: ", exception);
                LpTagRequest.this.callback.onError(exception);
            }

            @Override
            public final void onSuccess(Object o) {
                String response = (String) o;
                String key = url;
                LpTagRequest lpTagRequest = LpTagRequest.this;
                Callback2<ServiceMap, Exception> listener = lpTagRequest.callback;
                // A null or empty body skips parsing and ends at the lpTagString-is-empty error
                // below.
                if (response != null && response.length() != 0) {
                    try {
                        JSONObject json = new JSONObject(response);
                        ServiceMap serviceMap = LpTagRequest.parseServices(json);
                        if (serviceMap.services.isEmpty()) {
                            // For example, {"retry":{"maxRetries":3}} gives a RetryException with
                            // maxRetries 3 and timeout 0. Without a retry object the callback gets
                            // a brand-not-found error that names the URL. Neither case writes to
                            // the cache.
                            JSONObject retry = json.optJSONObject("retry");
                            if (retry != null) {
                                int maxRetries = retry.optInt("maxRetries", 0);
                                long timeout = retry.optLong("timeout", 0L);
                                listener.onError(new RetryException(maxRetries, timeout));
                                return;
                            }
                            listener.onError(new Exception("LP Tag response: Brand not found. url = ".concat(key)));
                            return;
                        }
                        Logger logger = Log2.logger;
                        Log2.info("LPTagRequest", "put cache with key: " + key + " and value: " + response + " to cache");
                        // Only a response that parsed and yielded services is stored, so a later
                        // cache hit on this key parses to a non-empty map.
                        lpTagRequest.cache.put(key, response);
                        listener.onSuccess(serviceMap);
                        return;
                    } catch (JSONException e) {
                        Logger logger = Log2.logger;
                        Log2.info("LPTagRequest", "failed to parse response with url: ".concat(key));
                        listener.onError(e);
                        return;
                    }
                }
                listener.onError(new Exception("LP Tag response: lpTagString is empty"));
            }
        };
        HttpDispatcher.dispatch(request);
    }

    /**
     * Builds the map from the serviceMap array, and a missing or empty array gives an empty map.
     * Each entry maps its service to its baseURI, and optString supplies "" for a missing field. A
     * repeated service name keeps the last URI. For example, [{"service":"s","baseURI":"u"}]
     * yields {s=u}.
     */
    public static ServiceMap parseServices(JSONObject json) throws JSONException {
        HashMap services;
        JSONArray serviceArray = json.optJSONArray("serviceMap");
        if (serviceArray == null || serviceArray.length() <= 0) {
            services = new HashMap();
        } else {
            services = new HashMap(serviceArray.length());
            for (int i = 0; i < serviceArray.length(); i++) {
                JSONObject entry = serviceArray.optJSONObject(i);
                String service = entry.optString("service");
                String baseUri = entry.optString("baseURI");
                Logger logger = Log2.logger;
                Log2.info("LPTagRequest", "Service: " + service + ", uri  : " + baseUri);
                services.put(service, baseUri);
            }
        }
        JSONObject features = json.optJSONObject("features");
        if (features != null) {
            features.optBoolean("Messaging.Auto_Messages");
        }
        return new ServiceMap(services);
    }
}
