/*
 * A send-message command for form submissions. It stores the message as a CONSUMER_FORM chat
 * message and sends it through a SendFormSubmissionMessageRequest that carries the form's id and
 * name.
 */
package app.chat.command;

import app.audio.ChatExtra;
import app.audio.MaskedMessage;
import app.chat.request.SendFormSubmissionMessageRequest;
import app.chat.request.SendRequest;
import app.conversation2.ChatMessage2;
import app.conversation2.FormState;
import app.messaging.callbacks.Account2;

public class ConsumerFormMessageCommand extends SendMessageCommand {

    public final String formId;
    public final String formName;

    /**
     * formState.brandId fills both the brand and conversation ids. formId and formName travel with the
     * submission request.
     */
    public ConsumerFormMessageCommand(FormState formState, MaskedMessage message, Account2 manager) {
        // The brand id serves as both the conversation argument and the brand argument. The fields
        // are then assigned again after the superclass constructor has run.
        super(manager, formState.brandId, formState.brandId, message);
        this.brandId = formState.brandId;
        this.conversationId = formState.brandId;
        this.message = message;
        this.formId = formState.formId;
        this.formName = formState.title;
    }

    @Override
    public final SendRequest createRequest(Account2 manager, String mEventId, String mConversationId, String mBrandId, String dialogId, String visitorId) {
        return new SendFormSubmissionMessageRequest(manager, mEventId, mConversationId, mBrandId, dialogId, visitorId, formName, formId);
    }

    @Override
    public final ChatMessage2 createMessage(String sender, MaskedMessage message, ChatMessage2.MessageStatus status) {
        // Stamps the message with the current time and the command's eventId. The sender parameter
        // fills the slot that the URL command fills with the message text.
        return new ChatMessage2(senderId, message.dbMessage, System.currentTimeMillis(), sender, eventId, ChatMessage2.MessageType2.CONSUMER_FORM, status, ChatExtra.NONE);
    }
}
