/*
 * Runnable that shows a long toast with the download-failure string, using the context held by the
 * AnalyticsConfig singleton.
 */
package app.messaging.callbacks;

import android.widget.Toast;

import app.broadcast2.AnalyticsConfig;
import com.orange.mysosh.R;

public final class DownloadFailedToast implements Runnable {
    @Override
    public void run() {
        Toast.makeText(
            AnalyticsConfig.instance.context,
            R.string.lp_failed_download_toast_message,
            Toast.LENGTH_LONG).show();
    }
}
