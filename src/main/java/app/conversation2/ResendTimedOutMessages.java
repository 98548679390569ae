/*
 * Goes over a dialog's pending or queued messages, with the row ids of in-progress uploads bound
 * into the query, and either fails them or resends them. A message older than timeoutMinutes is
 * collected, and so is every message when timeoutMinutes is 0 or less. The collected messages are
 * later set to ERROR by one MessagesStateUpdater task. A younger message is resent unless its
 * event id is in the store's pending-id set for the dialog. Image messages are resent with their
 * attachment's row id, other messages with -1.
 */
package app.conversation2;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.common.Log2;
import async.TaskExecutor;
import app.messaging.callbacks.SdkInstanceHolder;

public final class ResendTimedOutMessages implements Runnable {
    public final DialogController store;
    public final String dialogId;
    public final long timeoutMinutes;

    public ResendTimedOutMessages(long timeoutMinutes, DialogController store, String dialogId) {
        this.store = store;
        this.dialogId = dialogId;
        this.timeoutMinutes = timeoutMinutes;
    }

    @Override
    public void run() {
        String sessionToken = SdkInstanceHolder.getInstance().state.getInProgressUploadMessageRowIdsString();
        String arg = String.valueOf(2);

        // The ids of the rows whose file is uploading are bound only when there are any, one
        // argument each, as buildPendingQuery makes one placeholder for each.
        String[] rowIds = TextUtils.isEmpty(sessionToken) ? new String[0] : sessionToken.split(",");
        // For example, the token "7,9" gives {dialogId, "2", "7", "9"}, and an empty token gives
        // just {dialogId, "2"}.
        String[] filtersArgs = new String[2 + rowIds.length];
        filtersArgs[0] = dialogId;
        filtersArgs[1] = arg;
        System.arraycopy(rowIds, 0, filtersArgs, 2, rowIds.length);
        String query = DialogController.buildPendingQuery(sessionToken, ChatMessage2.MessageStatus.PENDING, ChatMessage2.MessageStatus.QUEUED);
        Cursor cursor = store.database.query(query, null, filtersArgs, null);
        if (cursor != null) {
            try {
                // An empty result ends the run with nothing resent and no state changed. The
                // finally block still closes the cursor.
                if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
                    return;
                }

                ArrayList<String> toError = new ArrayList<>();
                Set failed = store.pendingIdIndex.idsFor(dialogId);

                do {
                    ChatMessage2 chatMessage2 = DialogController.parse(cursor);
                    String messageDialogId = chatMessage2.dialogId;

                    long messageTimeout = timeoutMinutes;
                    long messageCreatedTime = chatMessage2.timeStamp;
                    // For example, with a timeout of 10 a message created at 1,000,000 ms counts
                    // as expired from 1,600,000 ms on, since 10 minutes is 600,000 ms.
                    if (messageTimeout <= 0 || System.currentTimeMillis() >= messageCreatedTime + TimeUnit.MINUTES.toMillis(messageTimeout)) {
                        Log2.info(
                                "AmsMessages",
                                "Resend timeout - Set message to FAILED state,  resendMessageTimeout:" + messageTimeout +
                                        ", message: " + Log2.describe(chatMessage2));
                        toError.add(chatMessage2.eventId);
                    } else if (!failed.contains(chatMessage2.eventId)) {
                        Log2.info("AmsMessages", "Resend message: " + Log2.describe(chatMessage2));
                        ChatMessage2.MessageType2 type = chatMessage2.type;
                        // The value stays -1 for non-image types and for images with no attachment
                        // row found by the message's row id.
                        long attachmentRowId =  -1;
                        if (type == ChatMessage2.MessageType2.CONSUMER_IMAGE
                                || type == ChatMessage2.MessageType2.CONSUMER_IMAGE_MASKED
                                || type == ChatMessage2.MessageType2.AGENT_IMAGE) {
                            MessageAttachment attachment = store.messaging.fileDao.findByRelatedMessageId(chatMessage2.rowId);
                            if (attachment != null) {
                                attachmentRowId = attachment.rowId;
                            }
                        }
                        store.messaging.resendMessage(chatMessage2.eventId, messageDialogId, attachmentRowId, chatMessage2.type, false);
                    }
                } while (cursor.moveToNext());

                if (!toError.isEmpty()) {
                    // All expired messages go to ERROR in one separate task after the loop, rather
                    // than one update per message.
                    TaskExecutor.execute(new MessagesStateUpdater(store, toError, ChatMessage2.MessageStatus.ERROR));
                }
            } finally {
                cursor.close();
            }
        }
    }
}
