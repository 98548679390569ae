/*
 * Builds an upload task for a local document. The constructor reads the whole file into data,
 * copies it into the app's local storage, encodes a placeholder thumbnail and wraps the
 * attachment's metadata in a message command. isQueued decides whether that command is a queued or
 * a normal document message. In both branches the command is assigned to message before
 * registerRowIdCallback runs. The getters then hand the base upload class the bytes, the
 * attachment's file type, the encoded thumbnail and the attachment itself.
 */
package documents;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.orange.mysosh.R;

import app.audio.Composer;
import app.audio.DocumentUtils;
import app.chat.command.DocumentMessageCommand;
import app.chat.command.QueuedMessageCommand;
import app.common.Logger;
import app.errors.ErrorCode;
import app.exceptions.UnsupportedFileException;
import app.messaging.callbacks.SdkInstanceHolder;
import app.upload.BaseUploadTask;
import app.upload.UriFileAttachment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class UploadDocumentTask extends BaseUploadTask {
    public final Context context;
    public final FileAttachment2 source;
    public final String name;
    public final String mimeType;

    public UploadDocumentTask(Context context, final FileAttachment2 attachment, Integer taskId, boolean isQueued) throws UnsupportedFileException {
        super(taskId);

        this.context = context;
        this.source = attachment;

        Uri uri = attachment.uri;
        try {
            byte[] fileBytes;

            // gets the length in bytes of the given uri
            int fileSize = DocumentUtils.getFileSize(context, uri);
            // Files larger than 5,000,000 bytes are rejected before any buffer is allocated, so
            // the constructor throws instead of reading them.
            if (fileSize > 5000000L){
                throw new UnsupportedFileException("Unsupported file size");
            }

            fileBytes = new byte[fileSize]; // Create a byte array with the length.
            InputStream stream;
            String scheme = uri.getScheme();
            // Content URIs open through the content resolver; file URIs use their path, and any other
            // URI string is treated as a plain file path.
            if (scheme != null && scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                stream = context.getContentResolver().openInputStream(uri);
            } else {
                File file = new File(ContentResolver.SCHEME_FILE.equals(scheme) ? uri.getPath() : uri.toString());
                stream = new FileInputStream(file);
            }
            BufferedInputStream bufferedInputStream = new BufferedInputStream(stream);
            try {
                int offset = 0;
                int count;
                // read may return fewer bytes than asked, so the loop advances offset until
                // fileSize bytes are in; for example, reads of 6 and then 4 fill a 10-byte file.
                // It also stops when read returns 0 or -1, which leaves any unread tail as zeros.
                while (offset < fileSize && (count = bufferedInputStream.read(fileBytes, offset, fileSize - offset)) > 0) {
                    offset += count;
                }
            } finally {
                bufferedInputStream.close();
            }

            this.data = fileBytes;
        } catch (IOException e) {
            Logger.error("UploadDocumentTask", ErrorCode.ERR_000000B7, "Failed to generate document's byte array.", e);
        }

        String localPath = null;
        try {
            localPath = DocumentUtils.saveDocumentToDisk(attachment.uri, this.context, attachment.fileId, this.data);
        } catch (Exception exception) {
            Logger.error("UploadDocumentTask", ErrorCode.ERR_000000B6, "Failed to copy file into app's local directory.", exception);
        }

        // When saving throws or returns null, the message points at the attachment's original path
        // instead.
        if (localPath == null){
            localPath = attachment.path;
        }

        // The thumbnail is always the bundled placeholder drawable, encoded by Composer into name,
        // and mimeType is the PNG type rather than the document's type.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.lp_messaging_dummy_file_thumbnal);
        this.name = Composer.encodeBitmap(thumb);
        this.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");

        if (isQueued) {
            // Queued message upload file
            FileAttachment2 currentAttachment = this.source;
            QueuedMessageCommand queuedMessageCommand = new QueuedMessageCommand(currentAttachment.metadata, currentAttachment.ownerId, currentAttachment.fileId, currentAttachment.mimeType, localPath, currentAttachment.extension, this.mimeType, SdkInstanceHolder.getInstance().state);
            currentAttachment = this.source;
            // The queued command also carries the attachment's size, stored in lastSequence, and
            // its title.
            queuedMessageCommand.lastSequence = currentAttachment.size;
            queuedMessageCommand.title = currentAttachment.title;
            this.message = queuedMessageCommand;
            registerRowIdCallback();
        } else {
            // Normal file upload
            FileAttachment2 currentAttachment = this.source;
            DocumentMessageCommand documentMessageCommand = new DocumentMessageCommand(currentAttachment.metadata, currentAttachment.ownerId, currentAttachment.fileId, currentAttachment.mimeType, localPath, currentAttachment.extension, this.mimeType, SdkInstanceHolder.getInstance().state);
            this.message = documentMessageCommand;
            registerRowIdCallback();
        }
    }

    @Override
    public final byte[] getFileBytes() {
        return this.data;
    }

    @Override
    public final int getFileType() {
        return this.source.fileType;
    }

    @Override
    public final String getFilePath() {
        // Returns name, which holds the encoded thumbnail string.
        return this.name;
    }

    @Override
    public final UriFileAttachment getAttachment() {
        return this.source;
    }
}
