package model;

/**
 * State of a conversation; the conversations table stores its ordinal (0 closed, 2 open, 3
 * pending; open conversations are those in 2 or 3).
 */
public enum ConversationStatus {
    CLOSE,
    LOCKED,
    OPEN,
    PENDING,
    QUEUED,
    OFFLINE
}
