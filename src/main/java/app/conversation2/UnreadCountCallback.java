/*
 * Handles the unread count fetched for a dialog and, when something is unread, sends a read
 * acknowledgement whose result ReadAckCallback logs. The acknowledgement goes out only when the
 * fetched count is positive, UnreadBadgeCommand's static badge map exists, the dialog id is
 * non-empty, and that map holds a positive count for the dialog. Errors are only logged.
 */
package app.conversation2;

import android.text.TextUtils;

import java.util.HashMap;

import app.broadcast2.Callback2;
import app.common.Log2;
import app.errors.ErrorCode;
import app.push.commands.SendReadAcknowledgementCommand;
import app.push.commands.UnreadBadgeCommand;

public final class UnreadCountCallback implements Callback2 {
    public final DialogController store;
    public final String dialogId;
    public final String ownerId;
    public final String sessionId;

    public UnreadCountCallback(DialogController store, String dialogId, String ownerId, String sessionId) {
        this.store = store;
        this.dialogId = dialogId;
        this.ownerId = ownerId;
        this.sessionId = sessionId;
    }

    @Override
    public void onError(Throwable throwable) {
        Log2.errorWithException(
                "AmsMessages", ErrorCode.ERR_00000081,
                "sendReadAckToPusherIfRequired: Failed to fetch Unread Count Mapping. ", (Exception) throwable);
    }

    @Override
    public void onSuccess(Object data) {
        // The result is unboxed from an Integer, and a count of 0 or less stops here.
        int count = (Integer) data;
        if (count <= 0) {
            return;
        }

        HashMap unreadCounts = UnreadBadgeCommand.badgeCounts;
        if (unreadCounts == null || TextUtils.isEmpty(dialogId)) {
            return;
        }

        // For example, with the map {d1=3} and dialog d1 the acknowledgement is sent. With d1=0,
        // or no d1 entry, nothing is sent.
        Integer unread = (Integer) unreadCounts.get(dialogId);
        if (unread == null || unread <= 0) {
            return;
        }

        new SendReadAcknowledgementCommand(
                store.messaging,
                ownerId,
                dialogId,
                sessionId,
                new ReadAckCallback(this))
                .execute();
    }
}
