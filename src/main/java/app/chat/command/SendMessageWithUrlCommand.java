/*
 * Sends a text message that carries a link preview. addMessageToDbAndSend wraps the preview fields
 * and the original text in a message_with_url JSON object and makes that the stored text. It then
 * gives the command a new event id, stores the message, and hands the result to
 * SendMessageWithUrlCallback, which calls sendMessageIfDialogIsOpen. That method sends at once to
 * an OPEN active dialog and buffers the request for a PENDING one. With no active dialog, or in
 * any other state, it does nothing.
 */
package app.chat.command;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import alerting.query.StringBuilderUtils;
import async.AsyncRequest;
import app.audio.ChatExtra;
import app.audio.IdGenerator;
import app.audio.MaskedMessage;
import app.chat.request.SendRequest;
import app.common.Log2;
import app.common.Logger;
import app.conversation2.ChatMessage2;
import app.conversation2.ConversationService;
import app.conversation2.DialogModel;
import model.DialogState;
import app.errors.ErrorCode;
import app.messaging.callbacks.Account2;

public final class SendMessageWithUrlCommand extends SendMessageCommand {

    /**
     * Preview details that addMessageToDbAndSend copies into the JSON. org.json drops a key whose
     * value is null, so a field left null is simply absent from the object.
     */
    public String title;
    public String imageUrl;
    public String description;
    public String originalUrl;
    public String siteNameUrl;

    public SendMessageWithUrlCommand(
        Account2 manager,
        String conversationId,
        String brandId,
        MaskedMessage maskedMessage
    ) {
        super(manager, conversationId, brandId, maskedMessage);
    }

    @Override
    public final void addMessageToDbAndSend(
        String messageText,
        MaskedMessage maskedMessage,
        ChatMessage2.MessageStatus status,
        AsyncRequest.ResultCallback<Long> sequenceCallback
    ) {
        JSONObject metaDataObj;
        // Captures the text before it is replaced by the JSON, so original_message keeps the text
        // that was going to be stored.
        String messageToDb = maskedMessage.dbMessage;
        try {
            JSONObject messageWithUrl = new JSONObject();

            messageWithUrl.put("title", this.title);
            messageWithUrl.put("description", this.description);
            messageWithUrl.put("image_url", this.imageUrl);
            messageWithUrl.put("original_message", messageToDb);
            messageWithUrl.put("original_url_to_parse", this.originalUrl);
            messageWithUrl.put("site_name_url_to_parse", this.siteNameUrl);

            metaDataObj = new JSONObject();
            metaDataObj.put("message_with_url", messageWithUrl);
        } catch (JSONException e) {
            metaDataObj = null;
            Logger logger = Log2.logger;
            Log2.error("SendMessageWithURLCommand", ErrorCode.ERR_000000D4, "generateJSON exception", e);
        }
        // From here on, the masked message's stored text is the JSON string, for example
        // {"message_with_url":{"title":...,"original_message":...}}. createMessage reads that
        // string into the chat message.
        maskedMessage.dbMessage = metaDataObj.toString();
        // A fresh id on every call. The stored row, the masking row and any request built later
        // all share this eventId.
        String uuid = IdGenerator.newId();
        eventId = uuid;
        Logger logger = Log2.logger;
        Log2.info("SendMessageWithURLCommand", "addMessageWithURLToDBAndSend: mEventId = " + uuid + " dialog id = " + maskedMessage);
        ChatMessage2 chatMessage = createMessage(messageText, maskedMessage, status);
        Log2.info("SendMessageWithURLCommand", "addMessageWithURLToDBAndSend: chatMessage.MessageType = " + chatMessage.type + " MessageState() = " + chatMessage.status);
        Account2 mgr = manager;
        AsyncRequest<String> addMessageRequest = mgr.messageStore.addMessage(chatMessage, true);
        // Set as the store request's background task; it adds the same chat message to the offline
        // queue.
        addMessageRequest.backgroundTask = () -> addToOfflineQueue(chatMessage);
        AsyncRequest.ResultCallback sendCallback = new SendMessageWithUrlCallback(this, chatMessage, sequenceCallback);
        addMessageRequest.callback = sendCallback;
        addMessageRequest.execute();
        // A masked message also gets a second, system row with the same sender. Its event id is
        // the main one plus -mm, for example id "x" gives "x-mm". Its time is one millisecond
        // after the main row's, its text is maskSource, its type is SYSTEM_MASKED and its status
        // is RECEIVED.
        if (message.masked) {
            StringBuilder sb = new StringBuilder();
            String maskEventId = StringBuilderUtils.appendStrings(eventId, "-mm", sb);
            String senderId = chatMessage.originatorId;
            String dbMessage = maskedMessage.maskSource;
            long timestamp = 1L + chatMessage.timeStamp;
            String text = chatMessage.message;
            ChatExtra extra = ChatExtra.NONE;
            ChatMessage2.MessageType2 messageType = ChatMessage2.MessageType2.SYSTEM_MASKED;
            ChatMessage2.MessageStatus msgStatus = ChatMessage2.MessageStatus.RECEIVED;
            int count = -3;
            ChatMessage2 maskedMessage2 = new ChatMessage2(senderId, dbMessage, timestamp, text, maskEventId, messageType, msgStatus, count, "text/plain", extra);
            mgr.messageStore.addMessage(maskedMessage2, true).execute();
        }
    }

    @Override
    public final ChatMessage2 createMessage(
        String messageText,
        MaskedMessage maskedMessage,
        ChatMessage2.MessageStatus status
    ) {
        ChatMessage2.MessageType2 messageType2;
        if (maskedMessage.masked) {
            messageType2 = ChatMessage2.MessageType2.CONSUMER_URL_MASKED;
        } else {
            messageType2 = ChatMessage2.MessageType2.CONSUMER_URL;
        }
        String text = maskedMessage.dbMessage;
        // The stored text is dbMessage, which addMessageToDbAndSend has already replaced with the
        // JSON. messageText fills the next slot, and the time is taken when the message is
        // created.
        return new ChatMessage2(senderId, text, System.currentTimeMillis(), messageText, eventId, messageType2, status, ChatExtra.NONE);
    }

    @Override
    public final void sendMessageIfDialogIsOpen() {
        ConversationService dialogRegistry = manager.conversationService;
        DialogModel openDialog = dialogRegistry.getActiveDialog();
        if (openDialog != null) {
            Logger logger = Log2.logger;
            DialogState dialogState = openDialog.state;
            Log2.debug("SendMessageWithURLCommand", "sendMessageIfDialogIsOpen: " + dialogState);
            DialogState dialogState2 = openDialog.state;
            // For an OPEN dialog, the request names the active dialog by its dialogId and passes
            // its conversationId as the visitor id, then goes out at once through sendRequest.
            if (dialogState2 == DialogState.OPEN) {
                Account2 mgr = manager;
                String eventId = this.eventId;
                String conversationId = this.conversationId;
                String brandId = this.brandId;
                String dialogId = openDialog.dialogId;
                String visitorId = openDialog.conversationId;
                SendRequest req1 = createRequest(mgr, eventId, conversationId, brandId, dialogId, visitorId);

                String openDialogId = openDialog.dialogId;
                sendRequest(openDialogId, req1);
            } else if (dialogState2 == DialogState.PENDING) {
                Account2 mgr = manager;
                String eventId = this.eventId;
                String conversationId = this.conversationId;
                String brandId = this.brandId;
                // For a PENDING dialog, no dialog id or visitor id is known yet, so the buffered
                // request carries null for both.
                String dialogId = null;
                String visitorId = null;
                SendRequest request = createRequest(mgr, eventId, conversationId, brandId, dialogId, visitorId);
                // Queued until the dialog becomes open
                ArrayList arrayList = (ArrayList) openDialog.messageBuffer.value;
                arrayList.add(request);
            }
        }
    }
}
