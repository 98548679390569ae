package app.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.navigation.links.AppConfig;
import useragent.UserAgentProvider;
import useragent2.UserAgentHolder;

/**
 * Adds the PUID, User-Agent and JSON Accept headers, plus the appName and appVer query parameters,
 * to every request once the user-agent provider is set.
 */
public final class PuidInterceptor implements Interceptor {
	public final String puid;

	public PuidInterceptor(final String puid) {
		this.puid = puid;
	}

	@Override
	public final Response intercept(final Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		UserAgentHolder instance = UserAgentHolder.getInstance();
		if (instance != null) {
			UserAgentProvider provider = instance.info;
			if (provider != null) {
				String AppName = provider.getAppName();
				String UserAgent = provider.getUserAgent();
				String Ver = AppConfig.INSTANCE.getAppVersion();
				HttpUrl url = request.url()
					.newBuilder()
					.addQueryParameter("appName", AppName)
					.addQueryParameter("appVer", Ver)
					.build();

				request = request.newBuilder()
					.addHeader("PUID", puid)
					.addHeader("User-Agent", UserAgent)
					.addHeader("Accept", "application/json")
					.url(url)
					.build();

				return chain.proceed(request);
			}
		}
		// Without a holder or provider, the request is sent unchanged.
		return chain.proceed(request);
	}
}
