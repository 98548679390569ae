/*
 * A document command for a message that is already stored. Instead of adding a row, it marks the
 * stored message, found by eventId, as QUEUED and runs the store's send request. SequenceCallback
 * records that request's result as rowId, then notifies the caller and the upload callback.
 */
package app.chat.command;

import async.AsyncRequest;
import app.audio.MaskedMessage;
import app.conversation2.ChatMessage2;
import app.messaging.callbacks.Account2;

public final class QueuedMessageCommand extends DocumentMessageCommand {

    /**
     * Passed as the sequence argument to the upload callback's onFileAdded. Nothing in this class
     * sets it.
     */
    public long lastSequence;
    /** The document's title (the attachment's), for a queued document. */
    public String title;

    public QueuedMessageCommand(
        MaskedMessage message,
        String conversationId,
        String dialogId,
        String visitorId,
        String filePath,
        String ext,
        String base64,
        Account2 manager
    ) {
        super(message, conversationId, dialogId, visitorId, filePath, ext, base64, manager);
    }

    @Override
    public final void addMessageToDbAndSend(
        String messageText,
        MaskedMessage maskedMessage,
        ChatMessage2.MessageStatus status,
        AsyncRequest.ResultCallback<Long> sequenceCallback
    ) {
        Account2 mgr = this.manager;
        mgr.messageStore.updateMessageStatus(eventId, ChatMessage2.MessageStatus.QUEUED);
        AsyncRequest<Long> sendRequest = mgr.messageStore.createSendRequest(eventId);

        SequenceCallback sequenceCallback2 = new SequenceCallback(this, sequenceCallback);
        sendRequest.callback = sequenceCallback2;
        sendRequest.execute();
    }

}
