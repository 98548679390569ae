package app.conversation2;

import android.text.TextUtils;

import com.evdedex.infra.model.PushMessage;

import async.AsyncRequest;

/**
 * Gets the stored outbound welcome text (server sequence -5, null when none) and shows the outbound message
 * of the push as that welcome dialog: a new message when none is stored, else the stored one is updated
 * when its text changed.
 */
public final class OutboundMessageCallback implements AsyncRequest.ResultCallback {

    public final ConversationUtils utils;
    public final String brandId;
    public final String content;
    public final ChatMessage2.MessageType2 type;
    public final PushMessage pushMessage;
    public final String transactionId;
    public final String targetId;

    public OutboundMessageCallback(ConversationUtils utils, String brandId, String content, ChatMessage2.MessageType2 type,
                                   PushMessage pushMessage, String transactionId, String targetId) {
        this.utils = utils;
        this.brandId = brandId;
        this.content = content;
        this.type = type;
        this.pushMessage = pushMessage;
        this.transactionId = transactionId;
        this.targetId = targetId;
    }

    @Override
    public void onResult(Object data) {
        String storedText = (String) data;
        long timeStamp = pushMessage != null && pushMessage.timestamp != null ? pushMessage.timestamp : System.currentTimeMillis();
        ChatMessage2 message = utils.createWelcomeDialog(brandId, timeStamp, content, -5, type, ChatMessage2.MessageStatus.RECEIVED);
        DialogController messageStore = utils.getAccount().messageStore;
        if (storedText == null) {
            messageStore.addMessage(message, false).execute();
        } else if (!TextUtils.equals(storedText, content)) {
            new AsyncRequest<>(new UpdateLastOutboundMessageCallable(messageStore, message)).execute();
        }
    }
}
