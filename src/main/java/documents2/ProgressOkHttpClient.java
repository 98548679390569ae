/*
 * Extends the API client factory so that its OkHttp builder gets 30-second connect and read
 * timeouts and a ProgressInterceptor. The ProgressListener handed to that interceptor turns each
 * onProgress call into a percentage and posts a ProgressRunnable to the main looper. That runnable
 * then publishes a TimedCode through Events. Each call to client() creates a new listener and
 * interceptor.
 */
package documents2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing.ApiClientFactory;
import app.navigation.links.AppConfig;

import progress.ProgressInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ProgressOkHttpClient extends ApiClientFactory {

    public ProgressOkHttpClient(Context context,
                                String apiEndpoint,
                                boolean enableInterceptLog) {
        super(context, apiEndpoint, enableInterceptLog);
    }

    @Override
    public final OkHttpClient.Builder client() {
        // Starting from the base builder keeps its settings, and the timeouts set below replace
        // any connect or read timeout it had.
        OkHttpClient.Builder builder = super.client();

        AppConfig appConfig = AppConfig.INSTANCE;

        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // 30000 ms, that is 30 seconds, is used for both the connect and the read timeout.
        long timeout = 30000L;

        builder.connectTimeout(timeout, timeUnit);
        builder.readTimeout(timeout, timeUnit);
        ProgressListener progressListener = new ProgressListener();
        Interceptor progressInterceptor = new ProgressInterceptor(progressListener);
        // Appending to interceptors() places the progress interceptor after any application
        // interceptor that super.client() already added.
        builder.interceptors().add(progressInterceptor);

        return builder;
    }

    /**
     * Each callback truncates the percentage toward zero. For example, 1 of 3 bytes gives 33.33,
     * stored as 33.
     */
    public static final class ProgressListener implements ProgressInterceptor.ProgressListener {

        /**
         * Uses float division. For example, 512 of 2048 bytes gives 25. An unknown (-1) or zero
         * totalBytes gives 0.
         */
        @Override
        public final void onProgress(long progressBytes, long totalBytes) {
            // Progress is reported as a percentage on the main thread
            int percent = totalBytes > 0 ? (int) ((progressBytes / (float) totalBytes) * 100) : 0;
            // Posting to the main looper makes ProgressRunnable.run, and so Events.post, run on
            // the main thread whatever thread calls onProgress.
            new Handler(Looper.getMainLooper()).post(new ProgressRunnable(percent, totalBytes));
        }
    }
}
