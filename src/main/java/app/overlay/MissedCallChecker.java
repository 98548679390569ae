/*
 * Runs one second after a call that rang went idle without being answered, and decides whether a
 * missed call was logged. With READ_CALL_LOG granted, it queries the call log for an unread missed
 * entry. If one exists, it broadcasts the missed-calls action to this app when the app is the
 * default dialer, then reports NEW_MISSED_CALL with the entry's date. Without the permission, or
 * without such an entry, it reports NO_NEW_MISSED_CALL. Both reports go through shouldShowOverlay
 * and first stamp the current time as the controller's missed call time.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.telecom.TelecomManager;

import app.carrier.OperatorCache;

import com.orange.phone.overlaymode.CallOverlayController;

import java.util.HashMap;

public final class MissedCallChecker implements Runnable {
    public final Context context;
    public final AbstractOverlayReceiver.PendingMissedCallTask outer;

    public MissedCallChecker(Context context, AbstractOverlayReceiver.PendingMissedCallTask pendingMissedCallTask) {
        this.context = context;
        this.outer = pendingMissedCallTask;
    }

    @Override
    public final void run() {
        Context context = this.context;
        AbstractOverlayReceiver.PendingMissedCallTask pendingMissedCallTask = this.outer;
        boolean isDefaultDialer = false;
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Without the permission the call log
        // is never queried, and control falls through to the no-new-missed-call report.
        if (context.checkSelfPermission("android.permission.READ_CALL_LOG") == 0) {
            // Date of an unread missed call, if there is one
            Cursor query = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{"date"}, "type=3 AND (is_read=0 OR is_read IS NULL)", null, null);
            Long missedCallDate;
            if (query != null) {
                try {
                    // Only the date from the first row is read. The query passes no sort order, so
                    // this is whichever unread missed call the provider returns first.
                    if (query.moveToFirst()) {
                        missedCallDate = query.getLong(0);
                    } else {
                        missedCallDate = null;
                    }
                } catch (Throwable th) {
                    try {
                        query.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            } else {
                missedCallDate = null;
            }
            if (query != null) {
                query.close();
            }
            if (missedCallDate != null) {
                AbstractOverlayReceiver abstractOverlayReceiver = pendingMissedCallTask.receiver;
                Context taskContext = pendingMissedCallTask.context;
                String number = pendingMissedCallTask.number;
                HashMap cache = OperatorCache.cache;
                // The default dialer role is cached in OperatorCache, read and written under the
                // class lock. A missing or expired entry is refreshed by comparing the default
                // dialer package with this app's package, ignoring case. If TelecomManager or that
                // package is null, nothing is cached and isDefaultDialer stays false.
                synchronized (OperatorCache.class) {
                    OperatorCache.RoleType roleType = OperatorCache.RoleType.DEFAULT_DIALLER_APP;
                    HashMap hashMap = OperatorCache.cache;
                    OperatorCache.CachedValue cachedValue = (OperatorCache.CachedValue) hashMap.get(roleType);
                    long currentTimeMillis = System.currentTimeMillis();
                    if (cachedValue == null || OperatorCache.CachedValue.isExpired(cachedValue, currentTimeMillis)) {
                        TelecomManager telecomManager = (TelecomManager) taskContext.getSystemService("telecom");
                        if (telecomManager != null) {
                            String defaultDialerPackage = telecomManager.getDefaultDialerPackage();
                            if (defaultDialerPackage != null) {
                                isDefaultDialer = defaultDialerPackage.equalsIgnoreCase(taskContext.getPackageName());
                                hashMap.put(roleType, new OperatorCache.CachedValue(Boolean.valueOf(isDefaultDialer), currentTimeMillis));
                            }
                        }
                    } else {
                        isDefaultDialer = ((Boolean) cachedValue.value).booleanValue();
                    }
                }
                if (isDefaultDialer) {
                    // setPackage limits this broadcast to this app's own receivers.
                    taskContext.sendBroadcast(new Intent("com.orange.phone.action.OVERLAY_MISSED_CALLS").setPackage(taskContext.getPackageName()));
                }
                if (AbstractOverlayReceiver.shouldShowOverlay(taskContext, number)) {
                    CallOverlayController instance = CallOverlayController.getInstance(taskContext, abstractOverlayReceiver, abstractOverlayReceiver);
                    instance.setMissedCallTime(System.currentTimeMillis());
                    // The call log date travels with the state, while setMissedCallTime just above
                    // records the moment of this check.
                    instance.handleCallState(taskContext, number, CallState.NEW_MISSED_CALL, missedCallDate);
                    return;
                }
                return;
            }
        }
        // Reached when the call log permission is missing or no unread missed call was found.
        AbstractOverlayReceiver abstractOverlayReceiver2 = pendingMissedCallTask.receiver;
        Context context4 = pendingMissedCallTask.context;
        String number2 = pendingMissedCallTask.number;
        if (AbstractOverlayReceiver.shouldShowOverlay(context4, number2)) {
            CallOverlayController instance2 = CallOverlayController.getInstance(context4, abstractOverlayReceiver2, abstractOverlayReceiver2);
            instance2.setMissedCallTime(System.currentTimeMillis());
            instance2.handleCallState(context4, number2, CallState.NO_NEW_MISSED_CALL);
        }
    }
}
