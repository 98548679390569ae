package app.notification.factory;

import android.app.Notification;
import android.content.Context;

/** Factory for creating notification builders. */
public final class NotificationBuilderFactory {
    /**
     * Creates a {@link Notification.Builder} with the specified context and channel ID.
     * @param context The context (a service, or the screen that notifies).
     * @param channelId The ID of the notification channel.
     * @return The new {@link Notification.Builder}. */
    public static Notification.Builder createBuilder(Context context, String channelId) {
        // This channel-ID constructor needs API 26, and notifications using an unregistered
        // channel ID are not shown there.
        return new Notification.Builder(context, channelId);
    }
}
