package model;

/**
 * State of a conversation; the conversations table stores its ordinal (0 closed, 3 pending).
 */
public enum ConversationStatus {
    CLOSE,
    OPEN,
    LOCKED,
    PENDING,
    QUEUED,
    OFFLINE
}
