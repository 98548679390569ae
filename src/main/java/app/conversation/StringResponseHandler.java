/*
 * Handles StringResponse replies for a GenerateUploadTokenRequest, turning an error status into a
 * callback error.
 */
package app.conversation;

import app.common.Log2;
import app.common.Logger;
import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringResponseHandler extends ResponseHandler {

    public final GenerateUploadTokenRequest parent;

    public StringResponseHandler(final GenerateUploadTokenRequest parent) {
        this.parent = parent;
    }


    @Override
    public final String getKey() {
        return "StringResponse";
    }

    @Override
    public final boolean isResponseFor(final Object o) {
        final StringBodyResponse stringBodyResponse = (StringBodyResponse) o;
        final Logger logger = Log2.logger;
        final int status = stringBodyResponse.status;
        Log2.info("GenerateUploadTokenRequest", "Received String response (" + status + ").");
        // A status of 201 or less, such as 200 or 201, returns false and leaves the callback
        // untouched; 202 and above, such as 404, call onError and return true.
        if (status > 201) {
            Log2.warn("GenerateUploadTokenRequest", "Received bad response (" + status + ").");
            this.parent.callback.onError(new Exception());
            return true;
        }
        return false;
    }

    @Override
    public final Object parse(final JSONObject jsonObject) throws JSONException {
        // Throws JSONException if the reply has no body string.
        return new StringBodyResponse(jsonObject);
    }
}
