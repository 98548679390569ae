/*
 * An image-sending file command. It passes all its arguments unchanged to SendFileCommand and only
 * picks the message type: CONSUMER_IMAGE_MASKED when the message is flagged masked, CONSUMER_IMAGE
 * otherwise.
 */
package app.chat.command;

import app.audio.MaskedMessage;
import app.conversation2.ChatMessage2;
import app.messaging.callbacks.Account2;

public class ConsumerImageMessageCommand extends SendFileCommand {

    @Override
    public final ChatMessage2.MessageType2 getMessageType(MaskedMessage maskedMessage) {
        if (maskedMessage.masked) {
            return ChatMessage2.MessageType2.CONSUMER_IMAGE_MASKED;
        } else {
            return ChatMessage2.MessageType2.CONSUMER_IMAGE;
        }
    }

    public ConsumerImageMessageCommand(MaskedMessage maskedMessage, String mEventId, String dialogId, String visitorId, String brandName, String filePath, String encodedThumbnailBase64, Account2 manager) {
        super(maskedMessage, mEventId, dialogId, visitorId, brandName, filePath, encodedThumbnailBase64, manager);
    }
}
