package app.exceptions;

/** A file the chat cannot send (too large, unknown type). */
public class UnsupportedFileException extends Exception {
    public UnsupportedFileException(String message) {
        super(message);
    }
}
