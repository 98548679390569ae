/*
 * Click listener that fetches the profile of the agent whose id is in the activity's v, with
 * AgentInfoHandler publishing the result.
 */
package app.chat;

import android.text.TextUtils;
import android.view.View;

import com.evdedex.infra.messaging_ui.ConversationActivity;

import app.messaging.callbacks.SdkInstanceHolder;
import async.AsyncRequest;

public final class SendClickListener implements View.OnClickListener {

    public final ConversationActivity activity;

    public SendClickListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    // Loads the agent's profile and publishes it once it arrives.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String v = this.activity.v;
        // A null or empty v sends no request.
        if (!TextUtils.isEmpty(v)) {
            if (!TextUtils.isEmpty(v)) {
                AsyncRequest request = SdkInstanceHolder.getInstance().state.profileController.fetchProfile(v);
                // The handler gets the same id string as its target and is attached before
                // execute() starts the request.
                request.callback = new AgentInfoHandler(v);
                request.execute();
            }
        }
    }
}
