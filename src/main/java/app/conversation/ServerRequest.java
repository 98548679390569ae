/*
 * Abstract JsonRequest base for the file URL and upload-token requests, declaring ServerResponse,
 * whose body is a pair of a string and a QueryParams.
 */
package app.conversation;

import android.util.Pair;

import app.model.QueryParams;
import app.response.BaseNotification;

import org.json.JSONObject;

public abstract class ServerRequest extends JsonRequest {

    public static final class ServerResponse extends BaseNotification<Pair<String, QueryParams>> {
        public Pair<String, QueryParams> body;

        public ServerResponse(final JSONObject jsonObject) {
            super(jsonObject);
        }
    }
}
