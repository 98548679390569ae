/*
 * Builds a subscription request for conversations filtered by agents, states, consumer, brand and
 * a last-updated time window. populateBody writes every filter into the shared params, which
 * becomes the body. All fields must be set first, and both arrays must be non-null because they
 * are iterated.
 */
package app.conversation;

import app.response.BaseNotification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubscribeExConversationsRequest extends JsonRequest {
    public String[] convState;
    public String[] agentIds;

    @Override
    public final String getType() {
        return "cqm.SubscribeExConversations";
    }

    @Override
    public final void populateBody(final JSONObject jsonObject) throws JSONException {
        final long maxLastUpdatedTime = this.maxLastUpdatedTime;
        Object minValue = JSONObject.NULL;
        Object value;
        // -1 means no bound: a maxLastUpdatedTime of -1 is sent as null and any other value as the
        // number; minLastUpdatedTime follows the same rule below.
        if (maxLastUpdatedTime != -1L) {
            value = maxLastUpdatedTime;
        }
        else {
            value = JSONObject.NULL;
        }
        final JSONObject params = this.params;
        params.put("maxLastUpdatedTime", value);
        if (this.minLastUpdatedTime != -1L) {
            minValue = this.minLastUpdatedTime;
        }
        params.put("minLastUpdatedTime", minValue);
        final JSONArray jsonArray = new JSONArray();
        for (final String s : this.agentIds) {
            jsonArray.put((Object)s);
        }
        params.put("agentIds", (Object)jsonArray);
        params.put("consumerId", (Object)this.consumerId);
        params.put("brandId", (Object)this.brandId);
        // maxETTR is sent as null on every call.
        params.put("maxETTR", JSONObject.NULL);
        final JSONArray jsonArray2 = new JSONArray();
        for (final String s2 : this.convState) {
            jsonArray2.put((Object)s2);
        }
        params.put("convState", (Object)jsonArray2);
        params.put("stage", (Object)jsonArray2);
        jsonObject.put("body", (Object)params);
    }

    public static final class SubscribeExResponse extends BaseNotification {

        public SubscribeExResponseBody body;

        public final static class SubscribeExResponseBody {
            public String data;
        }

        public SubscribeExResponse(JSONObject jsonObject) {
            super(jsonObject);
        }
    }

    /**
     * Both time bounds use -1 for unset, which populateBody turns into null.
     */
    public long maxLastUpdatedTime;
    public long minLastUpdatedTime;
    public String consumerId;
    public String brandId;
}
