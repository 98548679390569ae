/*
 * Overwrites the welcome dialog's placeholder row, stored with server sequence -5, with the
 * columns of the given message, and notifies the store only when a row changed. Any exception is
 * logged, and the result is always null.
 */
package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;
import crypto2.ImageCleaner;
import app.errors.ErrorCode;
import async.AsyncRequest;

public final class UpdateLastOutboundMessageCallable implements AsyncRequest.DataLoader {
    public final DialogController messageStore;
    public final ChatMessage2 message;

    public UpdateLastOutboundMessageCallable(DialogController messageStore, ChatMessage2 message) {
        this.messageStore = messageStore;
        this.message = message;
    }

    @Override
    public final Object load() {
        ChatMessage2 message = this.message;
        DialogController messageStore = this.messageStore;
        try {
            // Argument order matches the placeholders below: the sequence first, then the dialog
            // id.
            String[] whereArgs = {String.valueOf(-5), "KEY_WELCOME_DIALOG_ID"};
            ContentValues values = DialogController.toContentValues(message);
            ImageCleaner.clean(values);
            // When no row matches, for example because the placeholder was already removed, no
            // notice is sent.
            if (messageStore.database.update(values, "serverSequence =? AND dialogId =?", whereArgs) > 0) {
                messageStore.notifyMessageUpdated(message, null);
            }
            return null;
        } catch (Exception e) {
            Log2.error("AmsMessages", ErrorCode.ERR_00000153, "Exception updating last outbound message", e);
            return null;
        }
    }
}
