package app.notification.factory;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Factory for creating notification channels. */
public final class NotificationChannelFactory {
    /**
     * Creates a {@link NotificationChannel} with the specified ID and name.
     * The channel is created with the importance level {@link NotificationManager#IMPORTANCE_DEFAULT}.
     * @param channelId The ID of the notification channel.
     * @param channelName The name of the notification channel.
     * @return The new {@link NotificationChannel}. */
    public static NotificationChannel createChannel(String channelId, String channelName) {
        // Requires API 26. Once a channel with this ID is registered, the system keeps the user's
        // importance and ignores later app changes to it.
        return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
