/*
 * Arms a delayed timeout for each sent message and acts when one fires without having been
 * removed. It starts a lookup by the stored event id when there is one, then deletes the stored
 * message by its request id. enqueue and remove key pending messages on the int requestId held in
 * Message.what, and handleMessage receives them on the queue.
 */
package messaging.timeout;

import android.os.Message;
import android.text.TextUtils;


import async.AsyncRequest;
import app.audio.DispatchQueue;
import app.audio.ListenerAssigner;
import app.audio.MessageHandler;
import app.chat.ui.LogWithIntHelper;
import app.errors.ErrorCode;
import app.common.Log2;
import app.common.Logger;
import app.conversation2.DialogController;
import app.conversation2.DialogController.MessageManagerOwner;
import app.conversation2.MessageByEventLoader;
import app.conversation2.PublishTimeoutCallback;
import collection.StringBuilderFactory;

public final class MessageTimeoutHandler implements MessageHandler {
    public final DispatchQueue queue;
    public final MessageManagerOwner listener;

    public MessageTimeoutHandler(MessageManagerOwner listener) {
        this.listener = listener;
        this.queue = new DispatchQueue("MessageTimeoutQueue", 10);
        ListenerAssigner assigner = new ListenerAssigner(queue, this);
        // Posting the ListenerAssigner, built from this queue and this handler, is the step that
        // lets the queue's messages reach handleMessage.
        this.queue.post(assigner);
    }

    /**
     * Handles the TimeoutMessage
     * (Invoked via [ListenerAssigner] on the message-timeout dispatch queue.)
     */
    @Override
    public final void handleMessage(Message msg) {
        final int requestId = msg.what;
        // obj is the TimeoutMessage that enqueue built, so any other object sent on this queue
        // would fail this cast with ClassCastException.
        final TimeoutMessage eventId = (TimeoutMessage) msg.obj;
        Logger logger = Log2.logger;
        StringBuilder stringBuilder = StringBuilderFactory.create(
                requestId, "Timeout expired on messages. Set state to Error. requestId: ", " brandId: ");
        stringBuilder.append(eventId.requestId);
        stringBuilder.append(" conversationId: ");
        Log2.debug("MessageTimeoutQueue", stringBuilder.append(eventId.brandId).toString());
        String eventId1 = eventId.eventId;
        MessageManagerOwner listener = this.listener;
        DialogController dialogController = listener.dialogController;
        AsyncRequest request;
        // TextUtils.isEmpty is true for both null and "", so either one skips the lookup and only
        // the store deletion below runs.
        if (!TextUtils.isEmpty(eventId1)) {
            request = new AsyncRequest(new MessageByEventLoader(dialogController, eventId1));
        } else {
            // getMessageByEventId - eventId is empty
            Log2.warn("AmsMessages", "getMessageByEventId - eventId is empty");
            request = null;
        }
        if (request != null) {
            // The callback is set before execute, so it is in place whenever the loader completes.
            request.callback = new PublishTimeoutCallback(listener, eventId1);
            request.execute();
        }
        String requestId1 = eventId.requestId;
        // Runs whether or not a lookup started, deleting by the TimeoutMessage requestId field.
        dialogController.messaging.messageStore.deleteByRequestId(requestId1, false);
        Log2.errorWithCode("AmsMessages", ErrorCode.ERR_00000076, "on message timeout received");
    }

    /**
     * Add the message to the queue
     */
    public final void enqueue(int requestId, String eventId, String conversationId, String msg) {
        Logger logger = Log2.logger;
        Log2.debug("MessageTimeoutQueue", "Adding message. requestId: " + requestId + " brandId: " + eventId + " dialogId: " + conversationId);

        Message message = Message.obtain();
        message.what = requestId;
        TimeoutMessage timeoutMessage = new TimeoutMessage();
        // The fields take enqueue's second, third and fourth arguments in order: requestId holds
        // eventId, brandId holds conversationId, and eventId holds msg.
        timeoutMessage.requestId = eventId;
        timeoutMessage.brandId = conversationId;
        timeoutMessage.eventId = msg;
        message.obj = timeoutMessage;
        // The int requestId went into Message.what above, which is the key remove uses to drop
        // this message while it is still pending within the delay of 40000.
        queue.sendMessageDelayed(message, 40000);
    }

    /**
     * Remove the message from the queue
     */
    public final void remove(int requestId) {
        Logger logger = Log2.logger;
        LogWithIntHelper.logWithPrefix(requestId, "Remove message from queue. requestId: ", "MessageTimeoutQueue");
        // Keyed on the same int that enqueue stored in Message.what.
        queue.removeMessages(requestId);
    }

    public static final class TimeoutMessage {
        public String requestId;
        public String brandId;
        public String eventId;
    }
}
