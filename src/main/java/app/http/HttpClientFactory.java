/*
 * Creates OkHttp client builders that share one disk cache under the app cache directory. Each
 * builder gets the header and passthrough interceptors and 10-second read and connect timeouts.
 * createBuilder touches the speed-test singleton before delegating.
 */
package app.http;

import android.content.Context;

import speedtest.flow.SpeedTestManager2;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.network4.PassthroughInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class HttpClientFactory {
    public static synchronized OkHttpClient.Builder createBuilder(Context context, String str) {
        SpeedTestManager2.getInstance();
        return buildBuilder(context, str);
    }

    public static synchronized OkHttpClient.Builder buildBuilder(Context context, String str) {
        Cache cache;
        OkHttpClient.Builder builder;
        builder = new OkHttpClient.Builder();
        synchronized (HttpClientFactory.class) {
            if (HttpClientFactory.cache == null) {
                // 10485760 bytes is 10 × 1024 × 1024, i.e. 10 MiB. The cache is built on the first
                // call and reused by every later builder.
                HttpClientFactory.cache = new Cache(new File(context.getCacheDir(), "okhttp"), 10485760L);
            }
            cache = HttpClientFactory.cache;
        }
        return builder.cache(cache).addInterceptor(new HeaderInterceptor(context, str)).addInterceptor(new PassthroughInterceptor()).readTimeout(10, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS);
    }

    public static Cache cache;
}
