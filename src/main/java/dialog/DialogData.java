package dialog;

import java.util.LinkedHashMap;

import app.conversation2.ConversationData;
import app.conversation2.QuaraRaMetadata;
import app.event.Participant;
import model.Channel;
import model.ChatStateEvent;
import model.ConversationPhase;
import model.DialogState;

/**
 * A dialog of a conversation as the server describes it, copied field by field into the stored
 * dialog.
 */
public final class DialogData {
    public String conversationId;
    public String dialogId;
    public Channel.ChannelType channelType;
    public ConversationPhase dialogType;
    public DialogState state;
    public boolean isOpen;
    public ChatStateEvent closeReason;
    public long creationTs;
    public long startTimestamp;
    public long endTimestamp;
    public long metaDataLastUpdateTs;
    public QuaraRaMetadata metadata;
    public DialogExtras extras;
    public LinkedHashMap<String, Participant.SenderRole> details;

    /**
     * The one MAIN messaging dialog a conversation stands for when the server sent no dialogs: it
     * takes the conversation's id, participants, times, close reason and state (by name).
     */
    public static DialogData[] fromConversation(ConversationData conversation) {
        DialogData dialog = new DialogData();
        dialog.conversationId = conversation.conversationId;
        dialog.dialogId = conversation.conversationId;
        dialog.channelType = Channel.ChannelType.MESSAGING;
        dialog.dialogType = ConversationPhase.MAIN;
        dialog.extras = conversation.participants;
        if (dialog.extras != null) {
            dialog.details = dialog.extras.toDetails();
        }
        dialog.creationTs = conversation.startTimestamp;
        dialog.startTimestamp = conversation.startTimestamp;
        dialog.endTimestamp = conversation.endTimestamp;
        dialog.closeReason = conversation.closeReason;
        dialog.state = conversation.state == null ? DialogState.CLOSE : DialogState.fromName(conversation.state.name());
        dialog.isOpen = dialog.state == DialogState.OPEN;
        return new DialogData[]{dialog};
    }

    @Override
    public String toString() {
        return "{dialogId: " + dialogId + ", state: " + state + ", type: " + dialogType + "}";
    }
}
