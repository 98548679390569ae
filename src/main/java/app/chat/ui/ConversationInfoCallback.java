/*
 * Applies a profile request result to a conversation fragment's header. A profile with a nickname
 * sets the brand name, the header name and avatar, and loads the conversation id. A null result
 * clears the brand name and header and loads a null id.
 */
package app.chat.ui;

import android.text.TextUtils;

import app.conversation2.ProfileRequest;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import async.AsyncRequest;

public class ConversationInfoCallback implements AsyncRequest.ResultCallback<ProfileRequest> {
    public final ConversationFragment conversationFragment;
    public final String conversationId;

    public ConversationInfoCallback(ConversationFragment fragment, String conversationId) {
        this.conversationFragment = fragment;
        this.conversationId = conversationId;
    }

    @Override
    public void onResult(ProfileRequest profile) {
        ProfileRequest brand = profile;
        if (brand == null) {
            conversationFragment.brandName = null;
            // The header is checked before each call because the fragment may have no header view.
            if (conversationFragment.header != null) {
                conversationFragment.header.updateHeader(null, null);
            }
            if (conversationFragment.header != null) {
                conversationFragment.header.loadConversation(null);
            }
            return;
        }
        // A profile without a nickname is ignored entirely, and an empty string counts the same as
        // null, so the previous brand name and header stay as they were.
        if (TextUtils.isEmpty((CharSequence)((ProfileRequest)brand).nickname)) {
            return;
        }
        String name = ((ProfileRequest)brand).nickname;
        String imageUrl = ((ProfileRequest)brand).avatarUrl;
        conversationFragment.brandName = name;
        if (conversationFragment.header != null) {
            conversationFragment.header.updateHeader(name, imageUrl);
        }
        if (conversationFragment.header != null) {
            conversationFragment.header.loadConversation(conversationId);
        }
    }
}
