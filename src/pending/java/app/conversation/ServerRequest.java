package app.conversation;

import app.response.BaseNotification;
import app.response.ResponseBody2;

import org.json.JSONObject;

public abstract class ServerRequest extends JsonRequest {

    /**
     * The constructor does not set body, so it stays null until something assigns it.
     */
    public static final class ServerResponse extends BaseNotification<ResponseBody2> {
        public ResponseBody2 body;

        public ServerResponse(final JSONObject jsonObject) {
            super(jsonObject);
        }
    }
}
