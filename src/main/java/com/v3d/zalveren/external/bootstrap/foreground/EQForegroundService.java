/*
 * A service that, when started with an intent, tries to put itself in the foreground using a
 * Notification passed in the EXTRA_FOREGROUND_NOTIFICATION extra. onStartCommand skips this when a
 * notification with the service's fixed id is already active. canStartForeground decides from the
 * SDK level, the notification and the granted permissions whether startForeground is called;
 * otherwise the service runs as an ordinary started service. onDestroy leaves the foreground state
 * and removes the notification.
 */
package com.v3d.zalveren.external.bootstrap.foreground;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;

import androidx.core.content.IntentCompat;

import alerting.log.LogUtils;

import app.kpi2.ScenarioListener;

public class EQForegroundService extends Service {
    private static final String LOG_TAG = "FOREGROUND_SERVICE";
    /**
     * Id shared by startForeground and the active-notification check, so the two must stay equal.
     */
    private static final int NOTIFICATION_ID = 546897532;
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // Returning 1 (START_STICKY) asks the system to restart the service after it is
            // killed; such a restart may arrive with a null intent, which ends here.
            return 1;
        }
        ScenarioListener listener = new ScenarioListener(this);
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (notificationManager != null) {
            // Nothing to do when the foreground notification is already shown
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
            int length = activeNotifications.length;
            int i = 0;
            while (i < length) {
                if (activeNotifications[i].getId() != NOTIFICATION_ID) {
                    i++;
                } else {
                    LogUtils.logDebug(LOG_TAG, "Foreground service already started");
                    return 1;
                }
            }
        }
        LogUtils.logDebug(LOG_TAG, "Start foreground service");
        // May be null when the extra is missing, and canStartForeground rejects a null
        // notification.
        Notification notification = IntentCompat.getParcelableExtra(intent, "EXTRA_FOREGROUND_NOTIFICATION", Notification.class);
        if (canStartForeground(listener, notification)) {
            LogUtils.logDebug(LOG_TAG, "Start service with notification:  " + notification);
            startForeground(NOTIFICATION_ID, notification);
        } else {
            LogUtils.logVerbose(LOG_TAG, "Start standard background Service");
        }
        return 1;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogUtils.logDebug(LOG_TAG, "Remove foreground service");
        stopForeground(1);
    }

    /**
     * Example: on SDK 34 the FOREGROUND_SERVICE check is skipped, so true needs a notification
     * plus FOREGROUND_SERVICE_LOCATION and either coarse or fine location; below SDK 28 a non-null
     * notification is enough.
     */
    public static boolean canStartForeground(ScenarioListener scenarioListener, Notification notification) {
        boolean isLessThanPie = Build.VERSION.SDK_INT < 28;
        boolean isLessThanTiramise = Build.VERSION.SDK_INT <= 33;
        boolean foregroundPermission = isLessThanTiramise && scenarioListener.hasPermission("android.permission.FOREGROUND_SERVICE");
        boolean hasForegroundServiceLocationPermission = scenarioListener.hasPermission("android.permission.FOREGROUND_SERVICE_LOCATION");
        boolean hasCoarseLocationPermission = scenarioListener.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
        boolean hasFineLocationPermission = scenarioListener.hasPermission("android.permission.ACCESS_FINE_LOCATION");
        if (notification != null && (isLessThanPie || foregroundPermission || (hasForegroundServiceLocationPermission && (hasCoarseLocationPermission || hasFineLocationPermission)))) {
            return true;
        }
        return false;
    }
}
