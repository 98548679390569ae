package app.conversation2;

import android.database.Cursor;

import async.AsyncRequest;

/**
 * Finds a single message with an event id
 */
public final class MessageByEventLoader implements AsyncRequest.DataLoader {

    public final DialogController repository;
    public final String eventId;


    /**
     * Creates a new message query with event id
     *
     * @param eventId  event id to search
     * @param repository MessageRepository
     */
    public MessageByEventLoader(DialogController repository, String eventId) {
        this.repository = repository;
        this.eventId = eventId;
    }

    @Override
    public Object load() {
        Cursor cursor = this.repository.database.query("eventId = ?", null, new String[]{this.eventId},null);
        ChatMessage2 result = null;
        if (cursor != null) {
            // The cursor is closed after conversion. The result is null when the query returns no
            // cursor.
            try (cursor) {
                result = cursor.moveToFirst() ? DialogController.parse(cursor) : null;
            }
        }
        return result;
    }
}
