package app.message;

/**
 * The payload is an Object so string and JSON payloads share one method.
 */
public interface MessageContent {
    Object getMessage();
}
