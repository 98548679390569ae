/*
 * Builds OkHttp client builders that share one disk cache, add the PUID and passthrough
 * interceptors and set 10-second read and connect timeouts. It also builds a Retrofit builder
 * whose base URL comes from remote config. Callers still call build() on what they get back.
 */
package app.network;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.config4.RemoteConfig;
import app.network4.PassthroughInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import useragent.UserAgentProvider;
import useragent2.UserAgentHolder;

/**
 * Factory used to set up okhttp3 client builders sharing one cache, and the Retrofit builder.
 *
 */
public final class ApiClientFactory {
	/**
	 * Created by the first createBuilder call and reused by every later builder, so all clients
	 * write to the same okhttp cache directory.
	 */
	public static Cache	  sCache;

	public static synchronized OkHttpClient.Builder createClient(Context c, String puid) {
		UserAgentProvider userAgentProvider = UserAgentHolder.getInstance().info;
		return ApiClientFactory.createBuilder(c, puid);
	}

	public static synchronized OkHttpClient.Builder createBuilder(Context c, String puid) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();

		synchronized(ApiClientFactory.class) {
			// Only the first caller's context picks the cache directory; contexts passed to later
			// calls are not used for the cache.
			if (ApiClientFactory.sCache == null) {
				final int cacheSize = 10485760; // 10 MiB
				ApiClientFactory.sCache = new Cache(new File(c.getCacheDir(), "okhttp"), (long) cacheSize);
			}
		}

		// Interceptors run in the order added, so PuidInterceptor rewrites the request before
		// PassthroughInterceptor receives it.
		builder.cache(ApiClientFactory.sCache)
			   .addInterceptor(new PuidInterceptor(puid))
			   .addInterceptor(new PassthroughInterceptor())
			   .readTimeout(10, TimeUnit.SECONDS)
			   .connectTimeout(10, TimeUnit.SECONDS);

		return builder;
	}

	public static Retrofit.Builder createRetrofitBuilder() {
		UserAgentProvider userAgentProvider = UserAgentHolder.getInstance().info;
		Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
		String baseUrl = RemoteConfig.getString("mreseau_base_url");
		// An empty remote value falls back to the built-in default base URL.
		return retrofitBuilder.baseUrl(baseUrl.isEmpty() ? "https://sso.example/mreseau/api/" : baseUrl);
	}
}
