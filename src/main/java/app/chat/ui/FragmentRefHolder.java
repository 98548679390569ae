/*
 * Holds a final reference to a ConversationFragment and has no behavior of its own.
 */
package app.chat.ui;

import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;

public class FragmentRefHolder {
    public final ConversationFragment fragment;

    public FragmentRefHolder(ConversationFragment fragment) {
        this.fragment = fragment;
    }
}
