package app.notification.factory;

import android.app.Notification;
import android.app.Service;

/** Factory for creating notification builders. */
public final class NotificationBuilderFactory {
    /**
     * Creates a {@link Notification.Builder} with the specified service and channel ID.
     * @param context The service used as context.
     * @param channelId The ID of the notification channel.
     * @return The new {@link Notification.Builder}. */
    public static Notification.Builder createBuilder(Service context, String channelId) {
        // This channel-ID constructor needs API 26, and notifications using an unregistered
        // channel ID are not shown there.
        return new Notification.Builder(context, channelId);
    }
}
