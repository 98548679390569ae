package app.response;

import org.json.JSONObject;

/**
 * A message received on the chat socket: a response to a request or a notification. Subclasses
 * read their body of type T; the status is the message's "code" (0 when it has none).
 */
public abstract class BaseNotification<T> {

    public final int status;

    public BaseNotification(final JSONObject json) {
        this.status = json.optInt("code");
    }
}
