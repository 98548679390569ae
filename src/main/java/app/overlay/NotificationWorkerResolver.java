/*
 * Supplies the ForegroundInfo future for the contact lookup work request. On API 26 and above it
 * creates the "overlay" notification channel and completes the future. The notification carries a
 * fixed id and the overlay title and content; it is ongoing, alerts only once and stays local to
 * the device. The returned string only labels the future for debugging. Below API 26 this method
 * does not set the completer.
 */
package app.overlay;

import android.content.Context;
import android.os.Build;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import androidx.work.ForegroundInfo;

import com.orange.mysosh.R;
import com.orange.phone.overlaymode.FindContactInfoService;
import com.orange.phone.overlaymode.FindContactInfoWorkRequest;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import app.notification.factory.NotificationChannelFactory;

public final class NotificationWorkerResolver implements CallbackToFutureAdapter.Resolver<ForegroundInfo> {
    public final FindContactInfoWorkRequest request;

    public NotificationWorkerResolver(FindContactInfoWorkRequest findContactInfoWorkRequest) {
        this.request = findContactInfoWorkRequest;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ForegroundInfo> completer) {
        if (Build.VERSION.SDK_INT >= 26) {
            Context context = this.request.getApplicationContext();
            FindContactInfoService.Companion companion = FindContactInfoService.Companion;
            context.getSystemService(NotificationManager.class).createNotificationChannel(NotificationChannelFactory.createChannel("overlay", context.getString(R.string.overlay_notification_title)));
            // Visibility -1 is NotificationCompat.VISIBILITY_SECRET, so nothing of this
            // notification shows on a secure lock screen.
            completer.set(new ForegroundInfo(1332634327, (new NotificationCompat.Builder(context, "overlay").setSmallIcon(R.drawable.ic_antispam_notif).setOngoing(true).setAutoCancel(true).setOnlyAlertOnce(true).setLocalOnly(true)).setContentTitle(context.getString(R.string.overlay_notification_title)).setContentText(context.getString(R.string.overlay_notification_content)).setVisibility(-1).build(), 0));
        }
        return "Notification for FindContactInfoWorkRequest";
    }
}
