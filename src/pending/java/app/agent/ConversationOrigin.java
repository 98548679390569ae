package app.agent;

/**
 * Where a conversation was read from: the live conversation server (UMS) or the conversation
 * history (INCA).
 */
public final class ConversationOrigin {

    /** The server a conversation came from; no order is stored. */
    public enum OriginType {
        UMS,
        INCA
    }
}
