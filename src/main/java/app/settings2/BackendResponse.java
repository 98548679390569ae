/*
 * Holds the outcome of one backend command: either an HTTP code, raw body and parsed JSON payload,
 * or an exception with code -7 and null body and payload.
 */
package app.settings2;

import org.json.JSONObject;

public class BackendResponse {
    public final int code;
    public final String body;
    public final String command;
    public final Exception exception;
    public final JSONObject payload;

    public BackendResponse(final String command, final int code, final String body, final JSONObject payload) {
        this.command = command;
        this.code = code;
        this.body = body;
        this.exception = null;
        this.payload = payload;
    }

    public BackendResponse(final String command, final Exception e) {
        this.command = command;
        this.exception = e;
        this.code = -7;
        this.body = null;
        this.payload = null;
    }

    @Override
    public String toString() {
        // The payload is left out of this text.
        return "BackendResponse{" +
                "Code=" + code +
                ", Body='" + body + '\'' +
                ", Command='" + command + '\'' +
                ", Exception=" + exception +
                '}';
    }
}
