package app.conversation;

import org.json.JSONArray;
import org.json.JSONObject;

import app.conversation2.QuaraRaMetadata;
import app.parse.ConversationParseException;
import dialog.DialogData;
import dialog.DialogExtras;
import model.Channel;
import model.ChatStateEvent;
import model.ConversationPayload;
import model.ConversationPhase;
import model.ConversationStatus;
import model.DialogState;

/**
 * One change of a conversation change notification: its type (UPSERT or DELETE) and the
 * conversation as it now stands, read from
 * {"type", "result": {"conversationId", "conversationDetails": {"stage", "state", "requestId",
 * "participants": {role: [ids]}, "dialogs": [...], "ttr": {"type", "value"}, "delay": {"tillWhen"},
 * "manualTtr", "closeReason", "csatStatus", "startTimestamp", "endTimestamp"}}}; each dialog
 * {"dialogId", "conversationId", "channelType", "dialogType", "state", "closedBy", "creationTs",
 * "startTimestamp", "endTimestamp", "metaDataLastUpdateTs", "metaData"}.
 */
public final class ConversationChange {

    /** The conversation of the change. */
    public static final class Result {
        public String conversationId;
        public ConversationPayload details;
    }

    public final String type;
    public final Result result;

    public ConversationChange(final JSONObject json) throws ConversationParseException {
        type = json.optString("type");
        final JSONObject resultJson = json.optJSONObject("result");
        if (resultJson == null) {
            throw new ConversationParseException("Conversation change without result");
        }
        result = new Result();
        result.conversationId = resultJson.optString("conversationId", null);
        final JSONObject details = resultJson.optJSONObject("conversationDetails");
        if (details != null) {
            result.details = readDetails(details);
        }
    }

    private static ConversationPayload readDetails(final JSONObject json) throws ConversationParseException {
        final ConversationPayload payload = new ConversationPayload();
        payload.stage = status(json.optString("stage", null));
        payload.state = status(json.optString("state", null));
        payload.requestId = json.optLong("requestId", -1);
        payload.participants = readParticipants(json.optJSONObject("participants"));
        final JSONArray dialogs = json.optJSONArray("dialogs");
        if (dialogs != null) {
            payload.dialogs = new DialogData[dialogs.length()];
            for (int i = 0; i < dialogs.length(); i++) {
                final JSONObject dialog = dialogs.optJSONObject(i);
                if (dialog == null) {
                    throw new ConversationParseException("Dialog " + i + " is not an object");
                }
                payload.dialogs[i] = readDialog(dialog);
            }
        }
        final JSONObject ttr = json.optJSONObject("ttr");
        if (ttr != null) {
            payload.ttr = new ConversationPayload.Ttr();
            payload.ttr.type = ttr.optString("type");
            payload.ttr.value = ttr.optLong("value");
        }
        final JSONObject delay = json.optJSONObject("delay");
        if (delay != null) {
            payload.delay = new ConversationPayload.Delay();
            payload.delay.tillWhen = delay.optLong("tillWhen");
        }
        payload.manualTtr = json.optLong("manualTtr", -1);
        payload.closeReason = closeReason(json.optString("closeReason", null));
        payload.csatStatus = json.optInt("csatStatus");
        payload.startTimestamp = json.optLong("startTimestamp");
        payload.endTimestamp = json.optLong("endTimestamp", -1);
        return payload;
    }

    private static DialogExtras readParticipants(final JSONObject json) {
        final DialogExtras participants = new DialogExtras();
        if (json == null) {
            return participants;
        }
        participants.consumers = ids(json.optJSONArray("consumers"));
        participants.participantIds = ids(json.optJSONArray("participantIds"));
        participants.agents = ids(json.optJSONArray("agents"));
        participants.assignedAgents = ids(json.optJSONArray("assignedAgents"));
        participants.managers = ids(json.optJSONArray("managers"));
        participants.readers = ids(json.optJSONArray("readers"));
        participants.controllers = ids(json.optJSONArray("controllers"));
        return participants;
    }

    private static DialogData readDialog(final JSONObject json) {
        final DialogData dialog = new DialogData();
        dialog.dialogId = json.optString("dialogId", null);
        dialog.conversationId = json.optString("conversationId", null);
        final Channel.ChannelType channel = Channel.ChannelType.fromString(json.optString("channelType", null));
        dialog.channelType = channel == null ? Channel.ChannelType.MESSAGING : channel;
        dialog.dialogType = ConversationPhase.fromString(json.optString("dialogType", null));
        dialog.state = DialogState.fromName(json.optString("state", null));
        dialog.isOpen = dialog.state == DialogState.OPEN;
        dialog.closeReason = closeReason(json.optString("closedBy", null));
        dialog.creationTs = json.optLong("creationTs");
        dialog.startTimestamp = json.optLong("startTimestamp", dialog.creationTs);
        dialog.endTimestamp = json.optLong("endTimestamp", -1);
        dialog.metaDataLastUpdateTs = json.optLong("metaDataLastUpdateTs");
        final JSONObject metaData = json.optJSONObject("metaData");
        if (metaData != null) {
            dialog.metadata = new QuaraRaMetadata(metaData);
        }
        return dialog;
    }

    private static String[] ids(final JSONArray json) {
        if (json == null) {
            return new String[0];
        }
        final String[] ids = new String[json.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = json.optString(i);
        }
        return ids;
    }

    private static ConversationStatus status(final String name) {
        for (final ConversationStatus status : ConversationStatus.values()) {
            if (status.name().equalsIgnoreCase(name)) {
                return status;
            }
        }
        return null;
    }

    private static ChatStateEvent closeReason(final String name) {
        for (final ChatStateEvent reason : ChatStateEvent.values()) {
            if (reason.name().equalsIgnoreCase(name)) {
                return reason;
            }
        }
        return null;
    }
}
