/*
 * Stores one incoming chat message and returns its row id, or -1 when nothing was written. A
 * message without an event id gets a generated one and is upserted by dialog id and server
 * sequence inside a transaction. A message with an id is looked up by that id, then updated with
 * only its changed columns, skipped, or inserted after older messages are marked. When
 * notifyResolution is set, a written row goes to the store's listener as a new message row, and an
 * unwritten one triggers an event-updated notice for its event id.
 */
package app.conversation2;

import android.content.ContentValues;
import android.database.Cursor;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import android.text.TextUtils;

import app.audio.IdGenerator;
import app.common.Log2;
import crypto2.ImageCleaner;
import app.errors.ErrorCode;
import async.AsyncRequest;
import async.Database;

public final class AddMessageCallable implements AsyncRequest.DataLoader {
    public final DialogController messageStore;
    public final ChatMessage2 message;
    /**
     * When false, the row is still written but no listener or event notice is sent.
     */
    public final boolean notifyResolution;

    public AddMessageCallable(DialogController messageStore, ChatMessage2 message, boolean notifyResolution) {
        this.messageStore = messageStore;
        this.message = message;
        this.notifyResolution = notifyResolution;
    }

    @Override
    public final Object load() {
        long rowId;
        DialogController messageStore = this.messageStore;
        Database database = messageStore.database;
        ChatMessage2 message = this.message;
        // Captured before the id is generated, so the notify step further down still knows the
        // message arrived without one.
        boolean missingEventId = TextUtils.isEmpty(message.eventId);
        if (missingEventId) {
            Log2.info("AmsMessages", "Received new message without event id, generating new one.. ");
            // The generated id is written onto the message object itself, so the caller's instance
            // carries it after load returns.
            message.eventId = IdGenerator.newId();
            ContentValues values = DialogController.toContentValues(message);
            ImageCleaner.clean(values);
            ContentValues insertValues = DialogController.toInsertValues(values, message);
            // The match is on dialog id plus server sequence rather than event id, because the
            // event id was just made up and cannot identify a stored row.
            String[] whereArgs = {message.dialogId, String.valueOf(message.serverSequence)};
            SQLiteDatabase db = database.helper.getWritableDatabase();
            try {
                db.beginTransaction();
                Log2.debug("DBUtilities", "insertOrUpdate started");
                rowId = database.insertOrUpdate(db, insertValues, values, "dialogId = ? AND serverSequence = ?", whereArgs);
                db.setTransactionSuccessful();
            } finally {
                // A failure while ending the transaction is only logged, so it never replaces the
                // row id or an exception thrown by the upsert.
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Log2.warn("DBUtilities", "Error while ending transaction: ", e);
                }
            }
            Log2.debug("AmsMessages", "Insert or Update message: " + Log2.toLogString(message) + " rowId = " + rowId);
        } else {
            // For the welcome dialog's row with server sequence -5, the store is told of an update
            // before the event id lookup runs.
            if ("KEY_WELCOME_DIALOG_ID".equals(message.dialogId) && message.serverSequence == -5) {
                messageStore.notifyMessageUpdated(message, null);
            }
            try {
                Cursor cursor = database.query("eventId = ?", null, new String[]{message.eventId}, null);
                try {
                    if (cursor != null && cursor.getCount() > 0) {
                        // diffValues compares the message with the stored row; an empty result
                        // means nothing changed, so the message is reported as skipped with -1.
                        ContentValues values = DialogController.diffValues(message, cursor, false);
                        if (values.size() > 0) {
                            rowId = database.update(values, "eventId=?", new String[]{String.valueOf(message.eventId)});
                            Log2.debug("AmsMessages", "Adding message: This message was update with message: " + Log2.toLogString(message) + " rowId = " + rowId);
                        } else {
                            Log2.debug("AmsMessages", "Adding message: Skip add\\update this message since its already exist" + Log2.toLogString(message) + " rowId = -1");
                            rowId = -1L;
                        }
                    } else {
                        if (ChatMessage2.MessageType2.isConsumerMessage(message.type)) {
                            // Temporary and offline dialog ids, and a null id, are mapped to the
                            // welcome dialog key; for example dialogId "TEMP_DIALOG" marks
                            // messages in "KEY_WELCOME_DIALOG_ID".
                            String dialogIdOrEmpty = ("TEMP_DIALOG".equals(message.dialogId) || "OFFLINE_DIALOG".equals(message.dialogId)) ? "KEY_WELCOME_DIALOG_ID" : message.dialogId;
                            if (dialogIdOrEmpty == null) {
                                dialogIdOrEmpty = "KEY_WELCOME_DIALOG_ID";
                            }
                            // The cutoff is two below this message's timestamp; for example a
                            // timestamp of 1000 marks messages before 998.
                            messageStore.markMessagesBefore(message.timeStamp - 2, dialogIdOrEmpty);
                        } else {
                            ChatMessage2.MessageType2 type = message.type;
                            // Among non-consumer messages, only the two resolve types mark older
                            // messages of their own dialog; the rest go straight to the insert.
                            if ((type == ChatMessage2.MessageType2.SYSTEM_RESOLVED || type == ChatMessage2.MessageType2.SYSTEM_DIALOG_RESOLVED ? 1 : 0) != 0) {
                                messageStore.markMessagesBefore(message.timeStamp - 2, message.dialogId);
                            }
                        }
                        ContentValues values = DialogController.toContentValues(message);
                        values.put("eventId", message.eventId);
                        ImageCleaner.clean(values);
                        rowId = database.helper.getWritableDatabase().insertWithOnConflict(database.tableName, null, values, 4);
                        Log2.debug("AmsMessages", "Adding message: " + Log2.toLogString(message) + " rowId = " + rowId);
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                Log2.error("AmsMessages", ErrorCode.ERR_00000088, "addMessage", e);
                rowId = -1L;
            }
        }
        if (this.notifyResolution) {
            // -1 covers both an unchanged message that was skipped and a failed insert.
            if (rowId != -1L) {
                messageStore.getListener().onMessageReceived(messageStore.createMessageRow(rowId, message, -1L));
            } else {
                String eventId = message.eventId;
                if (missingEventId) {
                    Log2.debug("AmsMessages", "Updating message that originally didn't have event id. ");
                    // For a message whose id was generated here, the event id the stored row
                    // actually holds is read back by dialog id and server sequence.
                    Cursor c2 = database.rawQuery("SELECT eventId FROM messages WHERE dialogId =? AND serverSequence =? ", message.dialogId, message.serverSequence);
                    if (c2 != null) {
                        try {
                            eventId = c2.moveToFirst() ? c2.getString(c2.getColumnIndex("eventId")) : null;
                        } finally {
                            c2.close();
                        }
                    } else {
                        eventId = null;
                    }
                }
                // No notice is sent when no event id is found.
                if (!TextUtils.isEmpty(eventId)) {
                    messageStore.notifyEventUpdated(eventId);
                }
            }
        }
        return rowId;
    }
}
