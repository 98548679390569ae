package model;

/**
 * State of a dialog; the dialogs table stores its ordinal (0 closed).
 */
public enum DialogState {
    CLOSE,
    OPEN,
    PENDING,
    QUEUED,
    OFFLINE;

    /** The dialog state of the same name as a conversation state, or null if there is none. */
    public static DialogState fromName(final String name) {
        for (DialogState state : values()) {
            if (state.name().equals(name)) {
                return state;
            }
        }
        return null;
    }
}
