/*
 * Turns byte counts from ProgressInterceptor into a whole percentage and hands it to the main
 * thread for broadcasting.
 */
package app.billpdf;

import android.os.Handler;
import android.os.Looper;

import progress.ProgressInterceptor;

public final class MainThreadProgressListener implements ProgressInterceptor.ProgressListener {
    @Override
    public final void onProgress(long bytesRead, long contentLength) {
        // The percentage is truncated, for example 512 of 2048 bytes gives 25; a content length of
        // zero or below reports 0 instead of dividing by it.
        int percent = contentLength > 0 ? (int) ((((float) bytesRead) / ((float) contentLength)) * 100.0f) : 0;
        new Handler(Looper.getMainLooper()).post(new ProgressNotifier(percent, contentLength));
    }
}
