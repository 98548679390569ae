package app.messaging.callbacks;

/** The chat task that failed, as reported to a TaskListener; no order is stored. */
public enum ConversationFieldType {
    GET_CLOCK,
    QUERY_MESSAGES,
    UPDATE_CONVERSATION_FIELD
}
