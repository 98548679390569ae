package app.chat.ui;

import ce.ConversationListener;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;

/**
 * Wraps the ConversationFragment as a ConversationListener and adds no methods of its own.
 */
public class FragmentRefCallback implements ConversationListener {
    public final ConversationFragment fragment;

    public FragmentRefCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }
}
