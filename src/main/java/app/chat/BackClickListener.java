/*
 * Click listener that ignores the clicked view and calls the activity's onBackPressed;
 * ActionBarSetupTask installs it as r's navigation listener.
 */
package app.chat;

import android.view.View;

import com.evdedex.infra.messaging_ui.ConversationActivity;

public final class BackClickListener implements View.OnClickListener {

    public final ConversationActivity activity;

    public BackClickListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
