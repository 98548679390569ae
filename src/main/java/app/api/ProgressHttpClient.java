/*
 * Extends the parent client factory so each OkHttp builder it returns carries a progress
 * interceptor. That interceptor reports byte counts to MainThreadProgressListener, which turns
 * them into a percentage and posts a ProgressUpdateTask to the main looper.
 */
package app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing.ApiClientFactory;

import okhttp3.OkHttpClient;

import progress.ProgressInterceptor;

public final class ProgressHttpClient extends ApiClientFactory {
    @Override
    public final OkHttpClient.Builder client() {
        OkHttpClient.Builder builder = super.client();
        // Appended after any interceptors the parent builder already holds, and each call to
        // client() creates a new listener.
        builder.interceptors().add(new ProgressInterceptor(new MainThreadProgressListener()));
        return builder;
    }

    public ProgressHttpClient(Context context, String str, boolean z) {
        super(context, str, z);
    }

    public static final class MainThreadProgressListener implements ProgressInterceptor.ProgressListener {
        @Override
        public final void onProgress(long bytesRead, long totalBytes) {
            // Percent is bytesRead over totalBytes times 100, truncated, so 512 of 2048 gives 25.
            // A total of zero or less reports 0 rather than dividing by it.
            new Handler(Looper.getMainLooper()).post(
                    new ProgressUpdateTask(totalBytes > 0 ? (int) (((float) bytesRead / totalBytes) * 100) : 0, totalBytes)
            );
        }
    }

}
