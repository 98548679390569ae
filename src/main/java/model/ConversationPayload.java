package model;

import dialog.DialogData;
import dialog.DialogExtras;

/**
 * The details of a conversation in a conversation change notification.
 */
public final class ConversationPayload {

    /** Time to response: its type name and value in seconds. */
    public static final class Ttr {
        public String type;
        public long value;
    }

    /** A delay of the response until the given time. */
    public static final class Delay {
        public long tillWhen;
    }

    public ConversationStatus stage;
    public ConversationStatus state;
    public long requestId;
    public DialogExtras participants;
    public DialogData[] dialogs;
    public Ttr ttr;
    public Delay delay;
    public long manualTtr;
    public ChatStateEvent closeReason;
    public int csatStatus;
    public long startTimestamp;
    public long endTimestamp;
}
