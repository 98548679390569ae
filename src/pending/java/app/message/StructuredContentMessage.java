package app.message;

/**
 * Same trimmed text as TextMessage, reported under the structured-content type.
 */
public final class StructuredContentMessage extends TextMessage {
    @Override // app.message.TextMessage, app.message.ChatMessage2
    public final ChatMessage2.ChatMessageType getMessageType() {
        return ChatMessage2.ChatMessageType.STRUCTURED_CONTENT;
    }

    public StructuredContentMessage(String text) {
        super(text);
    }
}
