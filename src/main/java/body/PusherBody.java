package body;

import org.json.JSONObject;

/** A JSON object sent as an application/json body. */
public class PusherBody implements HttpRequestBody {
    private final JSONObject json;

    public PusherBody(JSONObject json) {
        this.json = json;
    }

    @Override
    public Object get() {
        return json.toString();
    }

    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }
}
