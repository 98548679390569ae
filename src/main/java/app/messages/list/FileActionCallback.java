/*
 * Completes a file action once a dialog lookup settles: both success and error call
 * performFileAction, which passes the attachment's lowercased type, local URL, swift path and row
 * id, together with the message timestamp, to the conversation fragment's S method. On success the
 * dialog's conversationId is passed as the last argument; on error the stored fileName is used
 * instead. Any exception thrown inside, including a failed cast of the fragment callback, is
 * logged and not rethrown.
 */
package app.messages.list;

import app.broadcast2.Callback2;
import app.common.Log2;
import app.conversation2.ChatMessage2;
import app.conversation2.DialogModel;
import app.conversation2.MessageAttachment;
import app.upload.FileType;
import app.errors.ErrorCode;

public final class FileActionCallback implements Callback2<DialogModel, Exception> {
    public final MessagesAsListAdapter adapter;
    public final String fileName;
    public final MessageAttachment fileInfo;
    public final ChatMessage2 messageDetails;

    public FileActionCallback(MessagesAsListAdapter adapter, String fileName, MessageAttachment fileInfo, final ChatMessage2 messageDetails) {
        this.adapter = adapter;
        this.fileName = fileName;
        this.fileInfo = fileInfo;
        this.messageDetails = messageDetails;
    }

    public void performFileAction(String mockFileName) {
        try {
            ((com.evdedex.infra.messaging_ui.fragment.ConversationFragment) adapter.fragmentCallback).S(FileType.fromName(this.fileInfo.fileType.toLowerCase()), fileInfo.localUrl, fileInfo.swiftPath, this.messageDetails.timeStamp, this.fileInfo.rowId, mockFileName);
        } catch (Exception e) {
            Log2.error("MessagesAsListAdapter", ErrorCode.ERR_000000F2, "Failed to perform file action.", e);
        }
    }

    @Override
    public void onSuccess(final DialogModel dialog) {
        performFileAction(dialog.conversationId);
    }

    @Override
    public void onError(final Exception error) {
        performFileAction(this.fileName);
    }
}
