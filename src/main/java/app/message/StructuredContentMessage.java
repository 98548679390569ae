/*
 * TextMessage that reports STRUCTURED_CONTENT as its type; its text, preview and payload work as
 * in TextMessage.
 */
package app.message;

public final class StructuredContentMessage extends TextMessage {
    @Override // app.message.TextMessage, app.message.MessageContent
    public final MessageContent.ChatMessageType getMessageType() {
        return MessageContent.ChatMessageType.STRUCTURED_CONTENT;
    }

    public StructuredContentMessage(String text) {
        super(text);
    }
}
