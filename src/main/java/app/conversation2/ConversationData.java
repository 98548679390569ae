/*
 * Carries a conversation as exchanged with the server and database, together with its dialogs as
 * DialogData entries. It can be built empty or from a Conversation plus its DialogModel list. In
 * the second case setParticipants converts each model into a DialogData. compareTo orders
 * instances newest first by start timestamp, and getConsumerId picks the consumer from the
 * participants extras.
 */
package app.conversation2;

import java.util.ArrayList;
import java.util.Arrays;

import app.common.Log2;
import model.Channel;
import dialog.DialogData;
import dialog.DialogExtras;
import app.errors.ErrorCode;
import model.ChatStateEvent;
import app.agent.ConversationOrigin;
import model.ConversationStatus;
import model.DialogState;
import model.TtrType;

public final class ConversationData implements Comparable {

    public String brandId;
    public String conversationId;
    public ConversationOrigin.OriginType source;
    public String targetId;
    public TtrType ttrType;
    public ConversationStatus state;
    public long requestId;
    public Channel.ChannelType channelType;
    public DialogData[] dialogs;
    public long startTimestamp;
    public long endTimestamp;
    public ChatStateEvent closeReason;
    public long lastUpdated;
    public DialogExtras participants;
    public String assignedAgentId;
    public int csatStatus;
    public long ttrValue;
    public long manualTtr;
    public long delayTillWhen;
    public long lastReadTime;
    public long lastMessageTime;

    /**
     * Copies the id, target, state, close reason and end timestamp from the conversation. It sets
     * ttrType to NORMAL and requestId to -1 whatever the conversation holds, and startTimestamp
     * stays 0.
     */
    public ConversationData(String brandId, Conversation conversation, ArrayList<DialogModel> participants) {
        this.brandId = brandId;
        this.conversationId = conversation.conversationId;
        this.targetId = conversation.targetId;
        this.ttrType = TtrType.NORMAL;
        this.state = conversation.state;
        this.requestId = -1L;
        this.closeReason = conversation.closeReason;
        this.endTimestamp = conversation.endTimestamp;
        this.setParticipants(participants);
    }

    public ConversationData() {}

    /**
     * The int argument is ignored, so the result is the same as the no-argument constructor.
     */
    public ConversationData(int unused) {}

    /**
     * Only logs an error with code ERR_00000062 when the consumers array is empty. It neither
     * throws nor changes the extras.
     */
    public static void validateConsumerId(DialogExtras extras) {
        String[] consumers = extras.consumers;
        if (consumers.length > 0) {
            return;
        }
        Log2.errorWithCode(ConversationData.class.getSimpleName(), ErrorCode.ERR_00000062,
                "Failed to retrieve the consumer id for conversation: " + Log2.toLogText(extras));
    }

    /**
     * Prefers the first consumer id, then the first participant id. It returns an empty string
     * when participants is null or both arrays are empty.
     */
    public final String getConsumerId() {
        DialogExtras consumer = this.participants;
        if (consumer != null) {
            String[] consumerIds = consumer.consumers;
            if (consumerIds.length > 0) {
                return consumerIds[0];
            }
        }

        if (consumer != null) {
            String[] participantIds = consumer.participantIds;
            if (participantIds.length > 0) {
                return participantIds[0];
            }
        }

        return "";
    }

    /**
     * An empty list leaves dialogs as it was, possibly null.
     */
    public final void setParticipants(ArrayList<DialogModel> dialogs) {
        if (dialogs.size() > 0) {
            int size = dialogs.size();
            DialogData[] dialogDataArray = new DialogData[size];
            for (int i = 0; i < size; i++) {
                DialogModel dialogReceived = dialogs.get(i);
                DialogData dialogData = new DialogData();
                dialogData.channelType = Channel.ChannelType.MESSAGING;
                DialogExtras dialogExtras = dialogReceived.extras;
                dialogData.extras = dialogExtras;
                // The details are derived from the same extras object that is stored alongside
                // them.
                dialogData.details = dialogExtras.toDetails();
                dialogData.channelType = dialogReceived.channel;
                dialogData.dialogType = dialogReceived.type;
                dialogData.conversationId = dialogReceived.conversationId;
                dialogData.dialogId = dialogReceived.dialogId;
                dialogData.closeReason = dialogReceived.closeReason;
                dialogData.endTimestamp = dialogReceived.endTimestamp;
                dialogData.startTimestamp = dialogReceived.startTimestamp;
                dialogData.state = dialogReceived.state;
                // isOpen is true only when the state is OPEN.
                dialogData.isOpen = dialogData.state == DialogState.OPEN;
                dialogDataArray[i] = dialogData;
            }

            // A fresh array replaces any earlier dialogs rather than adding to them.
            this.dialogs = dialogDataArray;
        }
    }

    @Override
    public final int compareTo(Object other) {
        ConversationData conversationInDb = (ConversationData) other;
        long diff = this.startTimestamp - conversationInDb.startTimestamp;
        if (diff < 0L) {
            return 1;
        } else {
            return diff > 0L ? -1 : 0;
        }
    }

    @Override
    public final String toString() {
        return "{ data: {conversationId: " + this.conversationId + ", state: " + this.state + ", dialogs: " + Arrays.toString(this.dialogs) + "} }";
    }
}
