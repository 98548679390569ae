/*
 * Takes the welcome text loaded from storage and schedules an update request for the conversation
 * only when that text is null or empty. The request also needs either no offline messages for the
 * conversation or the offline welcome message flag to be enabled.
 */
package app.conversation2;

import android.text.TextUtils;

import com.orange.mysosh.R;

import app.common.Log2;
import config.FeatureFlags;
import async.AsyncRequest;
import app.offline.OfflineMessagesRepository;

/**
 * Requests a welcome message when none is stored
 */
public final class WelcomeMessageCallback implements AsyncRequest.ResultCallback {


    public final ConversationUtils utils;
    public final String conversationId;

    public WelcomeMessageCallback(ConversationUtils utils, String conversationId) {
        this.utils = utils;
        this.conversationId = conversationId;
    }


    @Override
    public void onResult(Object data) {

        String text = (String) data;
        ConversationUtils controller = utils;
        OfflineMessagesRepository offlineMessagesRepository = controller.getAccount().offlineManager.getMessagesRepository();
        String id = conversationId;
        boolean offlineMessagesExists = offlineMessagesRepository.areOfflineMessagesExists(id);
        boolean isOfflineWrapper = FeatureFlags.isEnabled(R.bool.lp_is_offline_welcome_message_enabled);
        // Example: with no stored text, offline messages present and the flag off, nothing is
        // requested; turning the flag on sends the request.
        if (TextUtils.isEmpty(text) && (!offlineMessagesExists || isOfflineWrapper)) {
            // Adding welcome message
            Log2.log("ConversationUtils", "addWelcomeMessage: Requesting welcome message");
            controller.scheduleUpdateRequest(id);
        }
    }
}
