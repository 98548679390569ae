/*
 * Base for requests that serialise to a JSON envelope: toJson writes id, type and kind "req", then
 * calls the subclass's populateBody to add the body and returns the result as a string.
 */
package app.conversation;

import app.common.Log2;
import app.common.Logger;
import app.errors.ErrorCode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequest {
    /**
     * Created empty for each instance; subclasses put fields here and often send it as the body,
     * so repeated populateBody calls write into the same object.
     */
    public final JSONObject params;

    public abstract String getType();

    public abstract void populateBody(final JSONObject p0) throws JSONException;

    public JsonRequest() {
        this.params = new JSONObject();
    }

    public final String toJson(final long n) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", n);
            jsonObject.put("type", this.getType());
            jsonObject.put("kind", "req");
            this.populateBody(jsonObject);
        }
        catch (JSONException ex) {
            final Logger logger = Log2.logger;
            Log2.error("AbstractRequest", ErrorCode.ERR_00000058, "JSON Exception while parsing AbstractRequest!", ex);
        }
        return jsonObject.toString();
    }
}
