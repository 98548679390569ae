/*
 * Mutable holder for a single Notification, null until a caller assigns it.
 */
package app.kpi2;

import android.app.Notification;

public final class NotificationHolder {

    public Notification notification;
}
