package app.parse;

/** A conversation of a server answer or notification that cannot be read. */
public final class ConversationParseException extends Exception {

    public ConversationParseException(final String message) {
        super(message);
    }
}
