package app.inca;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.agent.ConversationOrigin;
import app.conversation2.ConversationData;
import app.parse.ConversationParseException;
import dialog.DialogData;
import dialog.DialogExtras;
import model.ChatStateEvent;
import model.ConversationStatus;
import model.TtrType;

/**
 * One conversation record of the history server's (INCA) answer: its "info" (ids, times, status,
 * close reason, latest agent), its participants and its "messageRecords", read into the
 * conversation the live notifications also give.
 */
public final class ConversationIncaDetails {

    public final ConversationData conversation;
    /** The messages of the conversation; an empty array when the record has none. */
    public final JSONArray messageRecords;

    /**
     * @param brandId the brand the record belongs to; null takes the record's own brandId
     * @throws ConversationParseException when the record has no info or no conversation id
     */
    public ConversationIncaDetails(final JSONObject json, final String brandId) throws ConversationParseException {
        final JSONObject info = json.optJSONObject("info");
        if (info == null || TextUtils.isEmpty(info.optString("conversationId"))) {
            throw new ConversationParseException("Missing conversation info");
        }
        final ConversationData data = new ConversationData();
        data.conversationId = info.optString("conversationId");
        data.brandId = brandId != null ? brandId : info.optString("brandId");
        data.targetId = data.brandId;
        data.source = ConversationOrigin.OriginType.INCA;
        data.ttrType = TtrType.NORMAL;
        data.requestId = -1L;
        data.state = "CLOSE".equalsIgnoreCase(info.optString("status")) ? ConversationStatus.CLOSE : ConversationStatus.OPEN;
        data.startTimestamp = info.optLong("startTimeL");
        data.endTimestamp = info.optLong("endTimeL", -1L);
        data.closeReason = closeReason(info.optString("closeReason"));
        data.assignedAgentId = info.optString("latestAgentId", null);
        final DialogExtras participants = new DialogExtras();
        participants.consumers = ids(json.optJSONArray("consumerParticipants"), "participantId");
        participants.agents = ids(json.optJSONArray("agentParticipants"), "agentId");
        data.participants = participants;
        data.dialogs = DialogData.fromConversation(data);
        conversation = data;
        final JSONArray messages = json.optJSONArray("messageRecords");
        messageRecords = messages != null ? messages : new JSONArray();
    }

    /** The close reason of its name (AGENT, CONSUMER, SYSTEM, TIMEOUT in any case); null when unknown. */
    private static ChatStateEvent closeReason(final String name) {
        for (final ChatStateEvent reason : ChatStateEvent.values()) {
            if (reason.name().equalsIgnoreCase(name)) {
                return reason;
            }
        }
        return null;
    }

    private static String[] ids(final JSONArray participants, final String key) {
        if (participants == null) {
            return new String[0];
        }
        final String[] ids = new String[participants.length()];
        for (int i = 0; i < ids.length; i++) {
            final JSONObject participant = participants.optJSONObject(i);
            ids[i] = participant == null ? "" : participant.optString(key);
        }
        return ids;
    }
}
