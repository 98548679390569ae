/*
 * Click listener that ignores the clicked view and calls the activity's onBackPressed;
 * ErrorViewTask installs it as the close action on s.
 */
package app.chat;

import android.view.View;

import com.evdedex.infra.messaging_ui.ConversationActivity;

public final class BackPressListener implements View.OnClickListener {

    public final ConversationActivity activity;

    public BackPressListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
