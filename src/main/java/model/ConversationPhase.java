package model;

/**
 * Type of a dialog: the main one or the post-conversation survey (column dialog_type).
 */
public enum ConversationPhase {
    MAIN,
    POST_SURVEY;

    /** The type of the given name; MAIN for null or an unknown name. */
    public static ConversationPhase fromString(final String name) {
        for (ConversationPhase phase : values()) {
            if (phase.name().equals(name)) {
                return phase;
            }
        }
        return MAIN;
    }
}
