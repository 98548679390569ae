/*
 * ApiClientFactory variant for downloads that takes the inherited OkHttp builder and adds
 * 30-second connect and read timeouts plus a ProgressInterceptor, so download progress reaches
 * MainThreadProgressListener.
 */
package app.billpdf;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.billing.ApiClientFactory;

import app.navigation.links.AppConfig;

import progress.ProgressInterceptor;

public final class DownloadClient extends ApiClientFactory {
    public DownloadClient(Context context, String baseUrl, boolean useGzipCompression) {
        super(context, baseUrl, useGzipCompression);
    }

    @Override
    public final OkHttpClient.Builder client() {
        OkHttpClient.Builder builder = super.client();
        AppConfig appConfig = AppConfig.INSTANCE;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(30000, unit);
        builder.readTimeout(30000, unit);
        // Added to the application interceptor list; each call to client creates a new listener
        // for the builder it returns.
        builder.interceptors().add(new ProgressInterceptor(new MainThreadProgressListener()));
        return builder;
    }
}
