/*
 * Notification whose body is a plain string, read in the constructor and returned by toString.
 */
package app.conversation;

import app.response.BaseNotification;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringBodyResponse extends BaseNotification<String> {
    public final String body;

    @Override
    public final String toString() {
        return this.body;
    }

    public StringBodyResponse(final JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // getString throws JSONException when body is absent.
        this.body = jsonObject.getString("body");
    }
}
