/*
 * Runnable that hides the activity's p and q views and shows s as an error bar, titled from a
 * string resource, with a close icon whose click backs out of the activity.
 */
package app.chat;

import com.evdedex.infra.messaging_ui.ConversationActivity;
import com.orange.mysosh.R;

public final class ErrorViewTask implements Runnable {

    public final ConversationActivity activity;
    public final int titleRes;

    public ErrorViewTask(ConversationActivity conversationActivity, int i) {
        this.activity = conversationActivity;
        this.titleRes = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConversationActivity conversationActivity = this.activity;
        // Both p and q are set GONE (8); s is made VISIBLE (0) only at the end, after its title,
        // icon and listener are in place.
        conversationActivity.p.setVisibility(8);
        conversationActivity.q.setVisibility(8);
        // titleRes must be a valid string resource id, otherwise getString throws
        // Resources.NotFoundException.
        String string = conversationActivity.getString(this.titleRes);
        conversationActivity.s.setTitle(string);
        conversationActivity.s.setNavigationIcon(R.drawable.lpinfra_close_btn);
        conversationActivity.s.setNavigationOnClickListener(new BackPressListener(conversationActivity));
        conversationActivity.s.sendAccessibilityEvent(8);
        conversationActivity.s.setVisibility(0);
    }
}
