package app.messaging.callbacks;

import org.json.JSONArray;

/**
 * The metadata sent along with a chat message (the JSON array of the request's "metadata"), e.g.
 * the welcome message's or a date picker answer's.
 */
public final class MessageCallback {

    public final JSONArray jsonArray;

    public MessageCallback(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }
}
