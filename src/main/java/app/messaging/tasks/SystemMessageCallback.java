/*
 * When an agent profile request completes, builds a system message announcing the agent in a
 * QuaraRa dialog and stores it in the conversation's message store. It then broadcasts the QuaraRa
 * event. The agent name is the profile's nickname, or a localized fallback string when no profile
 * came back.
 */
package app.messaging.tasks;

import app.conversation2.ChatMessage2;
import app.conversation2.QuaraRaMetadata;
import app.conversation2.ProfileRequest;
import app.audio.ChatExtra;
import app.audio.PendingOffset;
import app.broadcast2.ConversationEndState;
import app.messaging.callbacks.Account2;

import dialog.DialogData;

import java.util.ArrayList;

import async.AsyncRequest.ResultCallback;

/**
 * Adds a QuaraRa system message naming the agent and broadcasts the QuaraRa event.
 */
public final class SystemMessageCallback implements ResultCallback<ProfileRequest> {
    public final QuaraRaManager quararaManager;
    public final String messageFormat;
    public final Account2 conversation;
    public final DialogData localDialog;
    public final String dialogId;
    public final DialogData remoteDialog;
    public final String brandId;
    public final String agentId;
    public final QuaraRaMetadata metadata;
    public final ArrayList recipients;

    public SystemMessageCallback(QuaraRaManager manager, String format, Account2 conversation,
                                 DialogData localDialog, String dialogId, DialogData remoteDialog,
                                 String brandId, String agentId, QuaraRaMetadata metadata,
                                 ArrayList recipients) {
        this.quararaManager = manager;
        this.messageFormat = format;
        this.conversation = conversation;
        this.localDialog = localDialog;
        this.dialogId = dialogId;
        this.remoteDialog = remoteDialog;
        this.brandId = brandId;
        this.agentId = agentId;
        this.metadata = metadata;
        this.recipients = recipients;
    }

    @Override
    public void onResult(ProfileRequest result) {
        String agentName;

        if (result == null) {
            agentName = QuaraRaManager.getStringResource("lp_accessibility_agent");
        } else {
            agentName = result.nickname;
        }

        // The format takes the agent name as its one argument; for example, format "%s joined"
        // with nickname "agent1" gives "agent1 joined".
        String content = String.format(messageFormat, agentName);
        String consumerId = localDialog.dialogId;
        // The sequence id is derived from the remote dialog's start timestamp through a pending
        // offset.
        long sequenceId = PendingOffset.addPendingOffset(remoteDialog.startTimestamp);
        // The sender id is the remote dialog id with its channel type code (the stored ordinal) appended as text.
        String senderId = remoteDialog.dialogId + remoteDialog.channelType.ordinal();

        ChatMessage2 systemMessage = new ChatMessage2(dialogId, content, sequenceId,
                consumerId, senderId, ChatMessage2.MessageType2.CONTROLLER_SYSTEM,
                ChatMessage2.MessageStatus.RECEIVED, -7, "text/plain", ChatExtra.NONE);

        // The message is added as active unless the conversation's displayed state is closed.
        boolean isActive = conversation.viewParams.stateToDisplay != ConversationEndState.CLOSE;
        conversation.messageStore.addMessage(systemMessage, isActive).execute();

        // newMessages is true only when the recipients list is empty. The local dialog id is sent
        // as the main dialog id, which is always reported as unresolved.
        QuaraRaManager.broadcastQuaraRaReceived(brandId, localDialog.dialogId, agentId, metadata,
                recipients.isEmpty(), false);
    }
}
