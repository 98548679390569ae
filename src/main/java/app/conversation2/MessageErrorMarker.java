/*
 * Writes status 4 to the messages of one dialog, an update the log line labels with the ERROR
 * status. It then calls notifyDialogUpdated for that dialog. The notification runs whatever the
 * updated-row count is, including 0.
 */
package app.conversation2;

import android.content.ContentValues;

import java.util.Locale;

import app.common.Log2;

public final class MessageErrorMarker implements Runnable {
    public final DialogController store;
    public final String dialogId;

    public MessageErrorMarker(DialogController store, String dialogId) {
        this.store = store;
        this.dialogId = dialogId;
    }

    @Override
    public void run() {
        DialogController controller = store;
        String owner = dialogId;

        ContentValues values = new ContentValues();
        values.put("status", 4);
        int updated = controller.database.update(
                values,
                "dialogId = ? ",
                new String[]{owner});
        Log2.info(
                "AmsMessages",
                String.format(Locale.ENGLISH, "Updated %d messages on DB with state %s", updated, ChatMessage2.MessageStatus.ERROR));
        controller.notifyDialogUpdated(owner);
    }
}
