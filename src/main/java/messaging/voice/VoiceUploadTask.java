/*
 * Prepares an outgoing voice message upload. The constructor reads the whole file at request.path
 * into data, encodes a placeholder drawable as the thumbnail and takes mimeType from the png
 * extension. It then calls prepareUpload, which builds the send command and registers the row id
 * callback. Subclasses override prepareUpload to build a different command; it runs inside this
 * constructor after mimeType and thumbnail are set.
 */
package messaging.voice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import com.orange.mysosh.R;

import app.audio.Composer;
import app.broadcast2.AnalyticsConfig;
import app.chat.command.VoiceMessageCommand;
import app.common.Log2;
import app.errors.ErrorCode;
import app.exceptions.UnsupportedFileException;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.SdkInstanceHolder;
import app.upload.BaseUploadTask;
import app.upload.UriFileAttachment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VoiceUploadTask extends BaseUploadTask {

    public final UriFileAttachment request;
    /**
     * MIME type of the thumbnail, not of the audio; the audio's own type travels as
     * request.mimeType.
     */
    public String mimeType;
    public String thumbnail;

    public VoiceUploadTask(UriFileAttachment request, Integer timeout) throws UnsupportedFileException {
        super(timeout);
        this.request = request;

        File file = new File(request.path);
        // A missing file gives a length of 0 here, but opening it then throws and the constructor
        // returns early.
        int length = (int) file.length();
        byte[] bytes = new byte[length];

        try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file))) {
            buf.read(bytes, 0, bytes.length);
            data = bytes;

        } catch (IOException e) {
            Log2.e("UploadVoiceTask", ErrorCode.ERR_000000B2,
                "UploadVoiceTask: cannot extract file byteArray. Aborting upload file", e);
            // Returning early leaves data unset and skips prepareUpload, so no command is built.
            return;
        }

        Bitmap thumb = BitmapFactory
        .decodeResource(AnalyticsConfig.instance.context.getResources(), R.drawable.lp_messaging_dummy_file_thumbnal);
        String thumbEncoded = Composer.encodeBitmap(thumb);

        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
        thumbnail = thumbEncoded;

        // request.path is passed as the thumbnail argument; neither shown implementation uses the
        // fileName argument.
        prepareUpload(null, request.path);
    }

    @Override
    public final byte[] getFileBytes() {
        // Holds what the constructor read; it is not set if reading failed.
        return data;
    }

    @Override
    public final int getFileType() {
        return request.fileType;
    }

    @Override
    public final String getFilePath() {
        // The encoded thumbnail is what this reports as the file path.
        return thumbnail;
    }

    @Override
    public final UriFileAttachment getAttachment() {
        return request;
    }

    /**
     * Overridable hook called from the constructor that sets message and then registers the row id
     * callback.
     */
    public void prepareUpload(String fileName, String thumbnail) {
        Account2 account = SdkInstanceHolder.getInstance().state;
        message =
        new VoiceMessageCommand(request.metadata, request.ownerId, request.fileId, request.mimeType, thumbnail,
            request.extension, mimeType, account);

        registerRowIdCallback();
    }
}
