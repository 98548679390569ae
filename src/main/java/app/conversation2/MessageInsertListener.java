/*
 * Completes storing a file message once its message row has been written. The file's base64
 * preview is decoded and saved as an image file, a file row pointing at the message row is
 * inserted, and the controller is told to refresh that message. A row id of -1 means the message
 * row was updated rather than inserted, and then no file row is added. If no preview gets saved,
 * the method also ends without a file row or refresh.
 */
package app.conversation2;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.audio.ChatExtra;
import app.broadcast2.AnalyticsConfig;
import app.chat.ui.StringLogHelper;
import app.common.Log2;
import async.AsyncRequest;
import app.message.MessageContent;
import app.message.FileMessage;
import app.messaging.callbacks.SdkInstanceHolder;
import app.db.commands.DbCommand;
import app.validation.DbEncryptionHelper;

public final class MessageInsertListener implements DbCommand.InsertListener {
    public final MessageBatchTask presenter;
    public final DbCommand message;
    public final String brandId;
    /**
     * Must be a FileMessage; onInsertComplete casts it.
     */
    public final MessageContent fileData;
    /**
     * Name prefix for the saved preview file, passed to savePreview.
     */
    public final String previewLocation;

    public MessageInsertListener(MessageBatchTask dbHelper, DbCommand encodedTaskInfo, String databaseName, MessageContent msg, String previewFormat) {
        presenter = dbHelper;
        message = encodedTaskInfo;
        brandId = databaseName;
        fileData = msg;
        previewLocation = previewFormat;
    }

    @Override
    public void onInsertComplete(long rowId) {
        ContentValues values = message.values;
        values.getAsString("eventId");
        String message = values.getAsString("text");
        // The command's values must hold encryptVer, since intValue on a missing value throws
        // NullPointerException.
        DbEncryptionHelper.decrypt(ChatExtra.fromValue(values.getAsInteger("encryptVer").intValue()), message);

        if (rowId != -1) {

            DialogController controller = presenter.getChatController();
            FileMessage fileData = (FileMessage) this.fileData;

            Log2.info("AmsMessages", "onInsertComplete: MessagingChatMessage was added. row id: " + rowId + ". Adding fileMessage to db.");

            Context context = AnalyticsConfig.instance.context;

            String url = null;
            if (fileData.preview != null) {
                Log2.info("ImageUtils", "base64ToByteArray: converting base64 to byte array");
                // Strips a data-URL header, so "data:image/png;base64,AAAA" becomes "AAAA"; the
                // greedy match runs to the last "base64," in the text.
                String base64Preview = fileData.preview.replaceFirst("data.*base64,", "");
                // Flag 0 is Base64.DEFAULT; text that is not valid base64 makes decode throw
                // IllegalArgumentException.
                byte[] preview = Base64.decode(base64Preview, 0);

                if (preview != null)
                    url = savePreview(context, preview, previewLocation, rowId);
            }

            StringLogHelper.logConcat("onInsertComplete: preview image saved to location: ", url, "AmsMessages");

            if (url != null) {

                MessageAttachment attachment = new MessageAttachment(
                                url, fileData.fileType, null, fileData.relativePath, rowId
                );

                MessageAttachment newFileAttachment = attachment;

                MessageAttachment entryAttachment = attachment;

                FileDao fileDao = SdkInstanceHolder.getInstance().state.fileDao;

                ContentValues fileValues = new ContentValues();
                // Links the file row to the message row by its row id, which is the link
                // FileMessageLoader's join follows back to the message.
                fileValues.put("relatedMessageRowID", rowId);
                fileValues.put("fileType", attachment.fileType);
                fileValues.put("preview", attachment.preview);
                fileValues.put("swiftPath", attachment.swiftPath);
                long fileRowId = fileDao.database.insert(fileValues);

                Log2.info("AmsMessages", "onInsertComplete: fileMessage was added to db. fileRowId = " + fileRowId);

                {
                    entryAttachment = new MessageAttachment(
                                    entryAttachment.preview,
                                    fileData.fileType,
                                    entryAttachment.localUrl,
                                    entryAttachment.swiftPath, rowId
                    );

                    entryAttachment.rowId = fileRowId;

                    // The screen reads the message again, with its file.
                    controller.notifyUpdated(rowId);
                }
            }

            return;
        }

        Log2.info("AmsMessages", "onInsertComplete: message was updated on DB (and not inserted). No need to add the file to DB");

    }

    /** Writes the preview image under the app's files (previews/<conversation>-<row>), its path; null when it cannot be written. */
    private static String savePreview(Context context, byte[] preview, String conversationId, long rowId) {
        // For example, previewLocation "c7" and row 42 give previews/c7-42 under the app's files
        // directory; a later call with the same pair overwrites it.
        java.io.File file = new java.io.File(new java.io.File(context.getFilesDir(), "previews"), conversationId + "-" + rowId);
        // If the directory cannot be made, opening the stream fails below and the method returns
        // null.
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(preview);
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
            Log2.warning("AmsMessages", "savePreview: " + e.getMessage());
            return null;
        }
    }
}
