/*
 * Parses a notification JSON object: the base class reads it first, then the body's subscription
 * id and list of conversation changes are read into a Payload stored in content. A missing body or
 * id fails the whole parse, while a change that cannot be parsed is only logged.
 */
package app.subscription;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.response.BaseNotification;
import app.conversation.ConversationChange;
import app.common.Logger;
import app.errors.ErrorCode;
import app.parse.ConversationParseException;

public final class ConversationChangeNotification extends BaseNotification<ConversationChangeNotification.Payload> {

    public static final class Payload {
        public String subscriptionId;
        public ConversationChange[] changes;
    }

    public final Payload content;

    public ConversationChangeNotification(JSONObject json) throws JSONException {
        super(json);

        JSONObject body = json.getJSONObject("body");
        Payload payload = new Payload();
        // optString yields an empty string when the key is absent, so a missing or empty id both
        // throw.
        if (TextUtils.isEmpty(payload.subscriptionId = body.optString("subscriptionId"))) {
            throw new JSONException("no subscription id");
        }
        // A missing changes array becomes an empty one, giving a zero-length changes array.
        JSONArray jsonArray = body.optJSONArray("changes");
        if (jsonArray == null) {
            jsonArray = new JSONArray(); // no changes
        }
        payload.changes = new ConversationChange[jsonArray.length()];
        for (int i = 0; i < payload.changes.length; ++i) {
            try {
                // An element that is not an object throws JSONException out of the constructor.
                payload.changes[i] = new ConversationChange(jsonArray.getJSONObject(i));
            } catch (ConversationParseException ex) {
                // The slot stays null and the loop goes on to the next change.
                Logger.e("cqm.ExConversationChangeNotification",
                        ErrorCode.ERR_000000AE, "Failed to parse JSON", ex);
            }
        }
        content = payload;
    }
}
