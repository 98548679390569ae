package notifications;

import java.util.HashMap;
import java.util.List;

import com.evdedex.infra.model.PushMessage;

/** The chat push messages received in this process and the unread badge count, by account. */
public final class NotificationStore {

    public static final String TAG = "NotificationStore";

    public static final NotificationStore instance = new NotificationStore();

    /** The received messages of each account, oldest first. */
    public final HashMap<String, List<PushMessage>> messages = new HashMap<>();

    /** The unread messages count of each account. */
    public final HashMap<String, Integer> unreadCounters = new HashMap<>();

    private NotificationStore() {
    }
}
