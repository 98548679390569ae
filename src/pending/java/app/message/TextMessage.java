package app.message;

public class TextMessage extends ChatMessage2 {

    public final String text;

    /**
     * Null becomes an empty string and anything else is trimmed, so text is never null.
     */
    public TextMessage(String str) {
        if (str == null) {
            this.text = "";
        } else {
            this.text = str.trim();
        }
    }

    @Override // app.message.ChatMessage2
    public final String toPreviewText() {
        return ChatMessage2.previewOf(this.text);
    }

    @Override // app.message.ChatMessage2
    public ChatMessage2.ChatMessageType getMessageType() {
        return ChatMessage2.ChatMessageType.TEXT;
    }

    @Override // app.message.ChatMessage2
    public final Object getMessage() {
        return this.text;
    }
}
