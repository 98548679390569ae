package app.conversation2;

/**
 * The messages store's side that hears of the offline messages (OfflineMessagesRepository): the
 * dialogs whose stored messages the repository changed, and the time range of a dialog's stored
 * messages.
 */
public final class MessagesCache {

    /** Hears the earliest and latest time stamp of a dialog's stored messages. */
    public interface TimeRangeCallback {
        void onTimeRange(long min, long max);
    }

    public final DialogController store;
    /** Told the time range OfflineMessagesRepository.notifyTimeRange reads; set by whoever asks for it. */
    public TimeRangeCallback timeRangeCallback;

    public MessagesCache(final DialogController store) {
        this.store = store;
    }

    public TimeRangeCallback getTimeRangeCallback() {
        return timeRangeCallback;
    }

    /** What the offline messages repository reports to; owner is the cache it belongs to. */
    public final class OfflineListener {
        public final MessagesCache owner = MessagesCache.this;

        /** The dialog's messages changed in the table: the screen is handed them as they now stand. */
        public void onDialogMessagesChanged(final String dialogId) {
            store.notifyDialogUpdated(dialogId);
        }

        /** A stored message of the event was deleted from the table: the screen is told it is removed. */
        public void onMessageDeleted(final String eventId) {
            store.listener.onMessageRemoved(new FullMessageRow(new ChatMessage2(null, null, 0L, null, eventId,
                    ChatMessage2.MessageType2.CONSUMER, ChatMessage2.MessageStatus.READ, app.audio.ChatExtra.NONE), null, null));
        }
    }
}
