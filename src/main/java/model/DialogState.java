package model;

/**
 * State of a dialog, in the order of the conversation states; the dialogs table stores its
 * ordinal (0 closed, active dialogs in 2 open or 3 pending).
 */
public enum DialogState {
    CLOSE,
    LOCKED,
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
