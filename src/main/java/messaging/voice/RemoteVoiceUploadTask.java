/*
 * Variant of VoiceUploadTask for attachments that already have a remote URL. It builds a
 * QueuedVoiceCommand instead of a VoiceMessageCommand and copies the remote attachment's fields
 * into it before registering the row id callback.
 */
package messaging.voice;

import app.chat.command.QueuedVoiceCommand;
import app.exceptions.UnsupportedFileException;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.SdkInstanceHolder;
import app.upload.RemoteFileAttachment;
import app.upload.UriFileAttachment;

public final class RemoteVoiceUploadTask extends VoiceUploadTask {

    public RemoteVoiceUploadTask(UriFileAttachment request, Integer timeout) throws UnsupportedFileException {
        super(request, timeout);
    }

    @Override
    public final void prepareUpload(String fileName, String thumbnail) {
        Account2 account = SdkInstanceHolder.getInstance().state;
        QueuedVoiceCommand command = new QueuedVoiceCommand(request.metadata, request.ownerId, request.fileId,
                request.mimeType, thumbnail, request.extension, mimeType, account);

        // Requires the request to be a RemoteFileAttachment. Its expiryTime becomes the command's
        // rowId and its remoteUrl becomes the eventId.
        long fileSizeBytes = ((RemoteFileAttachment) request).expiryTime;
        command.rowId = fileSizeBytes;
        command.eventId = ((RemoteFileAttachment) request).remoteUrl;
        // Assigned before registerRowIdCallback, the same order as in
        // VoiceUploadTask.prepareUpload.
        message = command;
        registerRowIdCallback();
    }
}
