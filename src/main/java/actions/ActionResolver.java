package actions;

import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;

/**
 * Decides what a click or a long click on a chat row does. The conversation screen hands one to
 * each row (BaseChatListener.onDialogLoaded); a row asks it only when it has a click action.
 */
public abstract class ActionResolver {

    /** The conversation screen the rows belong to; a URL row with no click action opens its link there. */
    public ConversationFragment fragment;

    public abstract boolean hasClickAction();

    /** Whether taps on the links of a row's text do nothing (SpanLinkMovementMethod). */
    public abstract boolean isLinkHandlingDisabled();

    /**
     * The action for a click on the row of the message sent at messageTime, or null for none.
     */
    public abstract Runnable resolveClick(int messageTime, Object holder, Object file);

    /**
     * The action for a long click on the row of the message sent at messageTime, or null for none.
     */
    public abstract Runnable resolveLongClick(int messageTime, Object holder, Object file);
}
