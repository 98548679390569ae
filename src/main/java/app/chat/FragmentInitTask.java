/*
 * Runnable that puts a ConversationFragment in the activity's fragment container, using the tag
 * "ConversationFragment" to find one already there. It reuses a tagged fragment or creates one
 * from u and the stored auth and view parameters, and either way leaves the result in the
 * activity's o field.
 */
package app.chat;

import androidx.fragment.app.FragmentManager;

import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.auth.LPAuthenticationParams;
import com.evdedex.infra.messaging_ui.ConversationActivity;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import com.orange.mysosh.R;

public final class FragmentInitTask implements Runnable {

    public final ConversationActivity.a owner;
    public final LPAuthenticationParams authParams;
    public final ConversationViewParams viewParams;

    public FragmentInitTask(ConversationActivity.a owner, LPAuthenticationParams lPAuthenticationParams, ConversationViewParams conversationViewParams) {
        this.owner = owner;
        this.authParams = lPAuthenticationParams;
        this.viewParams = conversationViewParams;
    }

    // Adds the conversation fragment unless it is already attached.
    @Override // java.lang.Runnable
    public final void run() {
        // The activity comes from the enclosing ConversationActivity.a instance.
        ConversationActivity conversationActivity = this.owner.this$0;
        String str = conversationActivity.u;
        ConversationFragment existingFragment = (ConversationFragment) conversationActivity.getSupportFragmentManager().findFragmentByTag("ConversationFragment");
        // o is overwritten with the lookup result, so it is null here when no fragment carries the
        // tag yet.
        conversationActivity.o = existingFragment;
        if (existingFragment == null) {
            // The new fragment is stored in o even when the activity is finishing, so o is
            // non-null after this branch whether or not the fragment is added.
            conversationActivity.o = ConversationFragment.newInstance(str, this.authParams, this.viewParams, true);
            // No transaction is started for a finishing or destroyed activity; the new fragment
            // then stays detached.
            if (!conversationActivity.isFinishing() && !conversationActivity.isDestroyed()) {
                FragmentManager supportFragmentManager = conversationActivity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(R.id.lpui_fragment_container, conversationActivity.o, "ConversationFragment");
                // commitAllowingStateLoss lets the add go through after the activity's state was
                // saved, but the add is lost if that saved state is later restored.
                transaction.commitAllowingStateLoss();
            }
        } else {
            // A tagged fragment already exists, so nothing is added and L() is called instead.
            conversationActivity.L();
        }
    }
}
