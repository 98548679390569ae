/*
 * Sets the status column of every message row with the given event id to the new status's ordinal,
 * logs how many rows changed and tells the controller the event was updated.
 */
package app.conversation2;

import android.content.ContentValues;

import java.util.Locale;

import app.common.Log2;
import async.Database;

public final class UpdateMessageStateTask implements Runnable {
    public final DialogController repository;
    public final ChatMessage2.MessageStatus state;
    public final String eventId;

    public UpdateMessageStateTask(DialogController controller, ChatMessage2.MessageStatus state, String targetId) {
        this.repository = controller;
        this.state = state;
        eventId = targetId;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        ChatMessage2.MessageStatus status = state;
        values.put("status", status.ordinal());
        Database database = repository.database;
        String eventId = this.eventId;
        int diff = database.update(values, "eventId=?", new String[]{eventId});
        Locale locale = Locale.ENGLISH;

        Log2.info("AmsMessages", "Updated " + diff + " messages on DB with state " + status + ", eventId: " + eventId);

        // The notice runs even when no row matched and the count is 0.
        repository.notifyEventUpdated(eventId);
    }
}
