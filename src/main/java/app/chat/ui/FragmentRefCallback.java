package app.chat.ui;

import app.core.TtrProvider;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;

/**
 * Wraps the ConversationFragment as a TtrProvider and adds no methods of its own.
 */
public class FragmentRefCallback implements TtrProvider {
    public final ConversationFragment fragment;

    public FragmentRefCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }
}
