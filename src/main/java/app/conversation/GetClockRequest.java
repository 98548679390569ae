/*
 * Asks the server for its clock with an empty body, and declares ClockResponse, whose body holds
 * the returned time as a long.
 */
package app.conversation;

import app.response.BaseNotification;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetClockRequest extends JsonRequest {
    @Override
    public final String getType() {
        return "GetClock";
    }

    @Override
    public final void populateBody(final JSONObject jsonObject) throws JSONException {
        // The body is sent as an empty {} rather than the shared params object.
        jsonObject.put("body", (Object)new JSONObject());
    }

    public static final class ClockResponse extends BaseNotification<ClockResponse.ClockBody> {

        public ClockBody body;

        public final static class ClockBody {
            public long time;
        }

        public ClockResponse(JSONObject jsonObject) {
            super(jsonObject);
        }
    }
}
