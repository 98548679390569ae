package app.message;

/**
 * The payload is an Object so string and JSON payloads share one method.
 */
public interface MessageContent {
    Object getMessage();

    /** The text shown for the message in a conversation list. */
    String toPreviewText();

    ChatMessageType getMessageType();

    enum ChatMessageType { TEXT, FILE, FORM_INVITATION, FORM_SUBMISSION, JSON, STRUCTURED_CONTENT }

    /** A message text as it is stored and previewed: never null, without surrounding blanks. */
    static String normalizeText(String text) {
        return text == null ? "" : text.trim();
    }
}
