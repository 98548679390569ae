/*
 * Plain text message content: the text is normalized once on construction and serves as both
 * payload and preview.
 */
package app.message;

public class TextMessage implements MessageContent {

    public final String text;

    public TextMessage(String str) {
        // Example: "  hi " is stored as "hi" and null becomes "", so normalizeText in the preview
        // finds nothing left to change.
        if (str == null) {
            this.text = "";
        } else {
            this.text = str.trim();
        }
    }

    @Override // app.message.MessageContent
    public final String toPreviewText() {
        return MessageContent.normalizeText(this.text);
    }

    /**
     * Left non-final so StructuredContentMessage can report its own type.
     */
    @Override // app.message.MessageContent
    public MessageContent.ChatMessageType getMessageType() {
        return MessageContent.ChatMessageType.TEXT;
    }

    @Override // app.message.MessageContent
    public final Object getMessage() {
        return this.text;
    }
}
