/*
 * Runnable that shows the conversation activity's r view in place of p, titles it with the given
 * string and makes it the support action bar with an up arrow. A click on r's navigation icon
 * backs out of the activity through BackClickListener.
 */
package app.chat;

import com.evdedex.infra.messaging_ui.ConversationActivity;

public final class ActionBarSetupTask implements Runnable {

    public final ConversationActivity activity;
    public final String title;

    public ActionBarSetupTask(ConversationActivity conversationActivity, String str) {
        this.activity = conversationActivity;
        this.title = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConversationActivity conversationActivity = this.activity;
        // 8 is View.GONE and 0 is View.VISIBLE, so p is hidden before r is shown and titled.
        conversationActivity.p.setVisibility(8);
        conversationActivity.r.setVisibility(0);
        conversationActivity.r.setTitle(this.title);
        conversationActivity.setSupportActionBar(conversationActivity.r);
        // getSupportActionBar can return null, so the up arrow and show() are applied only when an
        // action bar exists; the navigation listener below is set either way.
        if (conversationActivity.getSupportActionBar() != null) {
            conversationActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            conversationActivity.getSupportActionBar().show();
        }
        conversationActivity.r.setNavigationOnClickListener(new BackClickListener(conversationActivity));
    }
}
