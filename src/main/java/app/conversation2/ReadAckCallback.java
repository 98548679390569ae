/*
 * Receives the outcome of the read acknowledgement sent by UnreadCountCallback and only logs it,
 * using the parent's dialog id. A failure is logged as an error with its code and a success at
 * info level. Neither path retries or changes any state.
 */
package app.conversation2;

import app.broadcast2.Callback2;
import app.common.Log2;
import app.errors.ErrorCode;

public final class ReadAckCallback implements Callback2 {
    public final UnreadCountCallback parent;

    public ReadAckCallback(UnreadCountCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(Throwable t) {
        Log2.error(
                "AmsMessages",
                ErrorCode.ERR_00000080,
                "sendReadAckToPusherIfRequired: Failed to Clear Pusher unread count for dialogId: " + parent.dialogId);
    }

    @Override
    public void onSuccess(Object data) {
        String result = (String) data;
        Log2.info("AmsMessages", "sendReadAckToPusherIfRequired: Cleared Pusher unread count for dialogId: " + parent.dialogId);
    }
}
