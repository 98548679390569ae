/*
 * Applies new attachment info and a new timestamp to the loader's row whose message eventId equals
 * the given id, then tells the adapter which position changed.
 */
package app.messages.list;

import android.os.Bundle;

import app.conversation2.FullMessageRow;
import app.conversation2.MessageAttachment;

import java.util.Objects;

public final class UpdateMessageRunnable implements Runnable {
    public final LoaderHolder loader;
    public final String messageId;
    public final MessageAttachment fileInfo;
    public final long time;

    public UpdateMessageRunnable(LoaderHolder loader, String messageId, MessageAttachment fileInfo, long time) {
        this.loader = loader;
        this.messageId = messageId;
        this.fileInfo = fileInfo;
        this.time = time;
    }

    @Override
    public void run() {
        MessagesAsListLoader inst = loader.loader;

        FullMessageRow fullMessageRow = null;
        for (FullMessageRow fullMessageRow1 : inst.messages) {
            // Objects.equals tolerates a null eventId or messageId, rows without a message are
            // skipped, and the first match wins.
            if (fullMessageRow1.message != null && Objects.equals(fullMessageRow1.message.eventId, messageId)) {
                fullMessageRow = fullMessageRow1;
                break;
            }
        }
        if (fullMessageRow != null) {
            fullMessageRow.fileMessage = fileInfo;
            fullMessageRow.message.timeStamp = time;
            // indexOf finds the matched row's position for the adapter notification, and an empty
            // Bundle is passed as the change payload.
            inst.adapter.onMessageUpdated(inst.messages.indexOf(fullMessageRow), new Bundle());
        }
    }
}
