package actions;

/**
 * Decides what a click or a long click on a chat row does. The conversation screen hands one to
 * each row (BaseChatListener.onDialogLoaded); a row asks it only when it has a click action.
 */
public interface ActionResolver {

    boolean hasClickAction();

    /**
     * The action for a click on the row of the message sent at messageTime, or null for none.
     */
    Runnable resolveClick(int messageTime, Object holder, Object file);

    /**
     * The action for a long click on the row of the message sent at messageTime, or null for none.
     */
    Runnable resolveLongClick(int messageTime, Object holder, Object file);
}
