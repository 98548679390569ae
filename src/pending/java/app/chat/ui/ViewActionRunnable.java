/*
 * Runnable whose ref selects the action. Zero casts the target to ConversationFragment and focuses
 * its input view. Any other value casts the target to View and passes it to dg_2.e.
 */
package app.chat.ui;

import android.view.View;

import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import io.didomi.sdk.dg_2;

public class ViewActionRunnable implements Runnable {
    public final int ref;
    public final Object target;

    public ViewActionRunnable(Object target, int ref) {
        this.ref = ref;
        this.target = target;
    }

    @Override
    public void run() {
        if (ref != 0) {
            dg_2.e((View) target);
            return;
        }
        ((ConversationFragment) target).inputView.requestFocus();
    }
}
