package app.conversation2;

import java.util.ArrayList;

import app.common.Log2;
import app.errors.ErrorCode;
import app.inca.ConversationIncaDetails;
import app.parse.ConversationParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processes the conversation history response from the INCA server.
 */
public final class ConversationsListResponse {

    /**
     * Total amount of conversations, as reported in the response metadata.
     */
    public int count;

    /**
     * Link to the next page of results, if any.
     */
    public String nextHref;

    /**
     * List of conversations returned from the INCA server.
     */
    public ArrayList<ConversationIncaDetails> conversations;

    /**
     * Parses the conversations list response from a json string
     * @param jsonStringResponse json formatted string to parse in the response
     */
    public ConversationsListResponse(String jsonStringResponse) {
        // Defaults kept when metadata is missing or parsing fails: count 0, conversations null,
        // nextHref null. Callers must null-check conversations.
        count = 0;
        conversations = null;

        try {
            JSONObject conversationsResponse = new JSONObject(jsonStringResponse);
            if (!conversationsResponse.has("_responseMetadata")) {
                Log2.info("IncaGetConversationsListResponse", "Missing _responseMetadata field. This could be a new user.");
                return;
            }
            JSONObject responseMetadata = conversationsResponse.getJSONObject("_responseMetadata");
            // optInt gives 0 when count is absent or not numeric.
            count = responseMetadata.optInt("count");

            JSONObject nextJson = responseMetadata.optJSONObject("next");
            if (nextJson != null) {
                // optString gives "" when href is absent, so nextHref may be empty rather than
                // null.
                nextHref = nextJson.optString("href");
            }

            // Throws when the records array is missing. count and nextHref are already set by
            // then, while conversations stays null.
            JSONArray historyMetadataRecords = conversationsResponse.getJSONArray("conversationHistoryMetadataRecords");
            conversations = new ArrayList<>(historyMetadataRecords.length());
            for (int index = 0; index < historyMetadataRecords.length(); ++index) {
                JSONObject conversationJson = historyMetadataRecords.getJSONObject(index);
                // A record that fails to parse is logged and skipped, so the list can be shorter
                // than the array and than count.
                try {
                    conversations.add(new ConversationIncaDetails(conversationJson, null));
                } catch (ConversationParseException e) {
                    Log2.warn("IncaGetConversationsListResponse", "Failed to create new ConversationINCADetails from conversation: " + Log2.describe(conversationJson), e);
                }
            }
        } catch (JSONException e) {
            // After a failure, fields keep whatever was set before it, including a partly filled
            // conversations list.
            Log2.error("IncaGetConversationsListResponse", ErrorCode.ERR_000000D1, "Failed to parse INCA response details.", e);
        }
    }
}
