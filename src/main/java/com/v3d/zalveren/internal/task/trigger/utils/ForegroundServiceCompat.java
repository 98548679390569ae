/*
 * Moves the given job service to the foreground with this notification under id 2341, declaring
 * the location foreground-service type.
 */
package com.v3d.zalveren.internal.task.trigger.utils;

import android.app.Notification;
import android.content.pm.ServiceInfo;

public final class ForegroundServiceCompat {

    public static void startForeground(SchedulerJobService service, Notification data) {
        service.startForeground(
                2341,
                data,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
    }

}
