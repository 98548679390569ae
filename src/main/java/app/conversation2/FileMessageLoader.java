/*
 * Finds the chat message that owns a file and hands it, as a full message row, to the conversation
 * listener. The controller's own lookup by file id is tried first. Only when that finds nothing is
 * the database queried, joining the message with its dialog, sender and file rows and rebuilding a
 * ChatMessage2 from the first row. A failed query leaves the message null, and the listener is
 * notified either way; load itself returns null.
 */
package app.conversation2;

import android.database.Cursor;

import app.audio.ChatExtra;
import async.AsyncRequest;
import app.validation.DbEncryptionHelper;

public final class FileMessageLoader implements AsyncRequest.DataLoader {
    public final DialogController repository;
    /**
     * Id given to findMessageByFileId and to createMessageRow.
     */
    public final long fileId;
    /**
     * Row id in the files table; it fills the query's files._id = ? test and is passed to
     * createMessageRow.
     */
    public final long fileRowId;

    public FileMessageLoader(DialogController controller, long targetId, long rowId) {
        this.repository = controller;
        this.fileId = targetId;
        this.fileRowId = rowId;
    }

    @Override
    public Object load() {
        DialogController controller = repository;

        long fileId = this.fileId;
        ChatMessage2 message = controller.findMessageByFileId(fileId);

        long rowId = fileRowId;

        if (message == null) {

            String selection = "messages.dialogId=dialogs.dialog_id";

            String columns = "messages._id, serverSequence,text,contentType,dialogId,type,status,messages.eventId," +
                    "messages.encryptVer AS message_encryptVer,users.encryptVer AS user_encryptVer,nickname,messages.originatorId," +
                    "timeStamp,messages.encryptVer,description,firstName,lastName,phoneNumber,userType,email,profileImage,coverImage";
            // Left joins keep the message when its dialog or sender row is missing, leaving those
            // columns null; the inner join keeps only messages linked to a file row.
            String from = "messages left join dialogs on " + selection + " left join users on messages.originatorId=users.originatorId inner join files on files.relatedMessageRowID = messages._id";
            String where = "files._id = ?";
            // A file row holds a single relatedMessageRowID, so at most one message matches and
            // only the first row is read.
            String query = "select " + columns + " from " + from + " where " + where + " LIMIT 1";

            try {
                // A null cursor fails at moveToFirst and, like any Exception while reading, ends
                // with a null message.
                Cursor cursor = controller.database.rawQuery(query, rowId);
                Throwable errorOnWhileReading = null;

                try {
                    if (cursor.moveToFirst()) {

                        // Only messages._id is selected under that name, so "_id" is the message's
                        // row id.
                        int rowIdColumnIndex = cursor.getColumnIndex("_id");
                        long dbMessageId = cursor.getLong(rowIdColumnIndex);

                        int colIndex = cursor.getColumnIndex("originatorId");
                        String originatorId = cursor.getString(colIndex);

                        colIndex = cursor.getColumnIndex("text");
                        String text = cursor.getString(colIndex);

                        colIndex = cursor.getColumnIndex("timeStamp");
                        long timestamp = cursor.getLong(colIndex);

                        colIndex = cursor.getColumnIndex("type");
                        int type = cursor.getInt(colIndex);

                        // Stored ints are enum ordinals; a value outside the enum throws
                        // ArrayIndexOutOfBoundsException, which the outer catch turns into a null
                        // message.
                        ChatMessage2.MessageType2 messageType = ChatMessage2.MessageType2.values()[type];

                        colIndex = cursor.getColumnIndex("status");
                        int status = cursor.getInt(colIndex);

                        ChatMessage2.MessageStatus messageStatus = ChatMessage2.MessageStatus.values()[status];
                        colIndex = cursor.getColumnIndex("dialogId");
                        String dialogId = cursor.getString(colIndex);
                        colIndex = cursor.getColumnIndex("eventId");
                        String targetId = cursor.getString(colIndex);
                        colIndex = cursor.getColumnIndex("serverSequence");
                        int targetSequence = cursor.getInt(colIndex);

                        colIndex = cursor.getColumnIndex("message_encryptVer");
                        int encryptionVersion = cursor.getInt(colIndex);

                        // Message and sender each carry their own encryption version, read from
                        // the two aliased columns.
                        ChatExtra encryptVer = ChatExtra.fromValue(encryptionVersion);

                        colIndex = cursor.getColumnIndex("user_encryptVer");
                        int userEncryptionVersion = cursor.getInt(colIndex);

                        ChatExtra userEncryptionVer = ChatExtra.fromValue(userEncryptionVersion);

                        colIndex = cursor.getColumnIndex("profileImage");
                        String profileImage = cursor.getString(colIndex);

                        DbEncryptionHelper.decrypt(userEncryptionVer, profileImage);

                        int nickColumnIndex = cursor.getColumnIndex("nickname");

                        @SuppressWarnings("unused")
                        String nickname = cursor.getString(nickColumnIndex);
                        DbEncryptionHelper.decrypt(userEncryptionVer, nickname);

                        message = new ChatMessage2(originatorId, text, timestamp, 
                                        dialogId, targetId, messageType, messageStatus, encryptVer
                        );

                        message.serverSequence = targetSequence;
                        message.rowId = dbMessageId;
                        messageType = message.type;

                        // Only these file-bearing types read attachment columns from the same row.
                        if (messageType == ChatMessage2.MessageType2.CONSUMER_IMAGE
                                || messageType == ChatMessage2.MessageType2.CONSUMER_DOCUMENT
                                || messageType == ChatMessage2.MessageType2.CONSUMER_IMAGE_MASKED
                                || messageType == ChatMessage2.MessageType2.CONSUMER_VOICE
                                || messageType == ChatMessage2.MessageType2.AGENT_IMAGE
                                || messageType == ChatMessage2.MessageType2.AGENT_DOCUMENT
                                || messageType == ChatMessage2.MessageType2.BOT_IMAGE
                                || messageType == ChatMessage2.MessageType2.BOT_DOCUMENT) {
                            MessageAttachment.fromCursor(cursor);
                        }
                    }
                } catch (Throwable readError) {
                    errorOnWhileReading = readError;
                    throw readError;
                } finally {
                    // When reading failed, a failure to close is attached to the read error as
                    // suppressed so the read error stays the one reported; when reading succeeded,
                    // a close failure goes straight to the outer catch.
                    if (cursor != null) {
                        if (errorOnWhileReading != null) {
                            try {
                                cursor.close();
                            } catch (Throwable closeError) {
                                errorOnWhileReading.addSuppressed(closeError);
                            }
                        } else {
                            cursor.close();
                        }
                    }
                }
            } catch (Exception e) {
                // a failed read or close leaves no message
                message = null;
            }
        }

        // Runs whether or not a message was found, so when neither lookup succeeds the listener
        // gets a row built with a null message.
        FullMessageRow fullRow = controller.createMessageRow(fileId, message, fileRowId);
        DialogController.ConversationListener delegate = controller.getListener();

        delegate.onMessageUpdated(fullRow);
        return null;
    }
}
