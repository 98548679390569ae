package app.overlay;

import android.content.Context;
import android.os.Build;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.work.NotificationData;

import com.orange.mysosh.R;
import com.orange.phone.overlaymode.FindContactInfoService;
import com.orange.phone.overlaymode.FindContactInfoWorkRequest;

import kotlin.io.path.e1_2;
import kotlin.io.path.f1_2;

public final class NotificationWorkerResolver implements CallbackToFutureAdapter.Resolver {
    public final FindContactInfoWorkRequest request;

    public NotificationWorkerResolver(FindContactInfoWorkRequest findContactInfoWorkRequest) {
        this.request = findContactInfoWorkRequest;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Below API 26 the completer is never set. From 26 on, it gets an ongoing, alert-once,
        // local-only notification with id 1332634327 and visibility -1, which hides it on a secure
        // lock screen.
        if (Build.VERSION.SDK_INT >= 26) {
            Context context = this.request.context;
            FindContactInfoService.Companion companion = FindContactInfoService.Companion;
            completer.set(new NotificationData(1332634327, f1_2.a(e1_2.a(context).setSmallIcon(R.drawable.ic_antispam_notif).setOngoing(true).setAutoCancel(true).setOnlyAlertOnce(true).setLocalOnly(true)).setContentTitle(context.getString(R.string.overlay_notification_title)).setContentText(context.getString(R.string.overlay_notification_content)).setVisibility(-1).build(), 0));
        }
        // This string only labels the future when it is printed.
        return "Notification for FindContactInfoWorkRequest";
    }
}
