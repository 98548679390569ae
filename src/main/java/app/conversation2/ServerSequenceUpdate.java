/*
 * Records a server sequence for the message rows with one event id, moves their status to 1 when
 * it is 0, 4 or 9, and then notifies the message store that the event changed.
 */
package app.conversation2;

import android.content.ContentValues;

import async.Database;
import app.common.Log2;

public final class ServerSequenceUpdate implements Runnable
{
    public final long serverSequence;
    public final String eventId;
    public final DialogController messageStore;

    public ServerSequenceUpdate(long serverSequence, DialogController dataStorage, String eventId)
    {
        this.messageStore = dataStorage;
        this.serverSequence = serverSequence;
        this.eventId = eventId;
    }

    @Override
    public final void run()
    {
        long seq = serverSequence;
        DialogController messageStore = this.messageStore;
        // Throws NullPointerException here if the store is null, before any update.
        messageStore.getClass();

        ContentValues values = new ContentValues();
        long value = seq;
        values.put("serverSequence", value);
        String whereClause = "eventId=?";
        String[] whereArgs = new String[1];
        String eventId = this.eventId;
        whereArgs[0] = String.valueOf(eventId);
        Database database = messageStore.database;
        int numRows = database.update(values, whereClause, whereArgs);
        Log2.debug("AmsMessages", "Update msg server seq query. Rows affected=" + numRows + " Seq=" + value);

        ContentValues values2 = new ContentValues();
        int status = 1;
        values2.put("status", status);
        // Rows in any other status keep it, so only the listed starting states move to 1; the
        // sequence update above applies whatever the status.
        String whereClause2="eventId=? AND (status=? OR status=? OR status=?)";
        String[] whereArgs2=new String[4];
        whereArgs2[0]=String.valueOf(eventId);
        whereArgs2[1]=String.valueOf(0);
        whereArgs2[2]=String.valueOf(4);
        whereArgs2[3]=String.valueOf(9);
        int rowsAffected = database.update(values2, whereClause2,whereArgs2);
        Log2.debug("AmsMessages", "Update msg status to SENT. Rows affected="+rowsAffected);

        // Called after both updates, even when neither touched a row.
        messageStore.notifyEventUpdated(eventId);
    }
}
