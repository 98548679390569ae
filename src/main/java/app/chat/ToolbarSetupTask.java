/*
 * Runnable that hides p and shows q for a conversation with a named agent, sets the activity title
 * from the app's label and gives q a close icon. The icon has a content description for
 * accessibility, and clicking it backs out through NavigationClickListener in mode 0.
 */
package app.chat;

import android.content.pm.ApplicationInfo;

import com.evdedex.infra.messaging_ui.ConversationActivity;
import com.orange.mysosh.R;

public final class ToolbarSetupTask implements Runnable {

    public final ConversationActivity activity;
    public final String agentName;

    public ToolbarSetupTask(ConversationActivity conversationActivity, String str) {
        this.activity = conversationActivity;
        this.agentName = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConversationActivity conversationActivity = this.activity;
        // 8 is View.GONE and 0 is View.VISIBLE.
        conversationActivity.p.setVisibility(8);
        conversationActivity.q.setVisibility(0);
        conversationActivity.q.setAgentName(this.agentName);
        conversationActivity.q.sendAccessibilityEvent(8);
        ApplicationInfo applicationInfo = conversationActivity.getApplicationInfo();
        int i = applicationInfo.labelRes;
        // A labelRes of 0 means the app label has no string resource, so nonLocalizedLabel is
        // used; otherwise the label is read from resources.
        conversationActivity.setTitle(i == 0 ? applicationInfo.nonLocalizedLabel.toString() : conversationActivity.getString(i));
        // q's own title is cleared; the activity title set above and the agent name remain.
        conversationActivity.q.setTitle("");
        conversationActivity.q.setNavigationContentDescription(R.string.lp_tool_bar_close_button_description);
        conversationActivity.q.setNavigationIcon(conversationActivity.getResources().getDrawable(R.drawable.lpinfra_close_btn));
        // Mode 0 of NavigationClickListener only calls onBackPressed.
        conversationActivity.q.setNavigationOnClickListener(new NavigationClickListener(conversationActivity, 0));
    }
}
