package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Handles updating multiple messages' state
 */
public final class MessagesStateUpdater implements Runnable {

    public final ArrayList eventIds;
    public final ChatMessage2.MessageStatus state ;
    public final DialogController repository;


    /**
     * Sets the given state on all messages with the given event ids
     * @param repository MessageRepository
     * @param eventIds event ids to update
     * @param state state to set
     */
    public MessagesStateUpdater(DialogController repository, ArrayList eventIds, ChatMessage2.MessageStatus state) {
        this.repository = repository;
        this.eventIds = eventIds;
        this.state = state;
    }


    @Override
    public void run() {
        // An empty IN () list is not valid SQL, so an empty id list stops here and only logs.
        if (eventIds.isEmpty()) {
            Log2.log("AmsMessages", "updateMessagesState - Skip updated messages , eventID is empty. messageState = " + state);
            return;
        }
        ContentValues values = new ContentValues();
        // The status is stored as the enum ordinal, so reordering MessageStatus constants changes
        // the meaning of stored rows.
        values.put("status", state.ordinal());
        // one placeholder per event id
        StringBuilder mask = new StringBuilder(" IN (?");
        for (int i = 1; i < eventIds.size(); i++) {
            mask.append(",?");
        }
        mask.append(")");
        String[] array = (String[]) eventIds.toArray(new String[eventIds.size()]);
        int rowsUpdated = repository.database.update(values, "eventId" + mask, array);

        Log2.log("AmsMessages", String.format(Locale.ENGLISH, "Updated %d messages on DB with state %s, eventId: %s", rowsUpdated, state, eventIds));

        // Listeners hear about every requested id, including ids that matched no row.
        for (String id : array) {
            repository.notifyEventUpdated(id);
        }
    }

}
