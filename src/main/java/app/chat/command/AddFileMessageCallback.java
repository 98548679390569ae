/*
 * Runs after a file message's chat row is written: it stores an attachment row tied to that
 * message row, records the row id on the owning SendFileCommand, links the two rows in the message
 * store and tells the upload callback. Both store operations run synchronously through load() on
 * the thread that delivers the result, so the attachment row id exists before the link step and
 * the upload callback.
 */
package app.chat.command;

import android.os.Handler;
import android.os.Looper;

import async.AsyncRequest;
import data.AddFileMessageOperation;
import app.conversation2.ChatMessage2.MessageStatus;
import app.conversation2.FileDao;
import app.conversation2.MessageAttachment;
import app.conversation2.DialogController;
import data.UpdateFileRowIdOperation;
import app.common.Log2;
import app.messaging.callbacks.SdkInstanceHolder;
import upload.Uploader;

public final class AddFileMessageCallback implements AsyncRequest.ResultCallback<Long> {

	public final SendFileCommand owner;
	public final AsyncRequest.ResultCallback<Long> callback;
	public final MessageStatus sendMode;

	public AddFileMessageCallback(SendFileCommand sendFileCommand, AsyncRequest.ResultCallback<Long> r,
	                              MessageStatus sendMode) {
		owner = sendFileCommand;
		callback = r;
		this.sendMode = sendMode;
	}

	@Override
	public final void onResult(Long rowId) {
		// The wrapped callback hears every row id first, -1 included, before any attachment work.
		if (callback != null) {
			callback.onResult(rowId);
		}

		// -1 marks an update of an existing message row, so no attachment row is added and the
		// upload callback is not called.
		if (rowId == -1) {
			Log2.debug("SendFileCommand",
			           "onResult: message was updated on DB (and not inserted). No need to add the file to DB");
			return;
		}

		Log2.debug("SendFileCommand", "addMessageToDBAndSend,  MessagingChatMessage was added. row id: "
			                              + rowId + ". Adding fileMessage to db.");
		SendFileCommand owner = this.owner;
		MessageAttachment fm = new MessageAttachment(owner.thumbnailPath,
		                                             owner.fileId,
		                                             owner.localFilePath,
		                                             null, rowId);
		FileDao fileDao = SdkInstanceHolder.getInstance().state.fileDao;
		AsyncRequest.DataLoader addFile = new AddFileMessageOperation(fileDao, fm, rowId);
		// the handler is not used
		new Handler(Looper.getMainLooper());
		// load() runs the insert here and returns the new attachment row id, which the link step
		// below needs.
		long fileRowId = (Long) addFile.load();
		owner.rowId = rowId;
		StringBuilder builder = new StringBuilder(
			"addMessageToDBAndSend, fileMessage was added to db. Thumbnail path: ")
			.append(owner.thumbnailPath).append(", local file path: ");
		Log2.debug("SendFileCommand", builder.append(owner.localFilePath).toString());

		// links the file row to the message row
		DialogController store = owner.manager.messageStore;
		AsyncRequest.DataLoader updateFileRowId = new UpdateFileRowIdOperation(store, rowId, fileRowId);
		new Handler(Looper.getMainLooper());
		updateFileRowId.load();
		Uploader.UploadCallback uploadCallback = owner.uploadCallback;
		if (uploadCallback != null) {
			// The last argument is true only when the message was stored in OFFLINE mode, as
			// DialogLookupCallback does.
			uploadCallback.onFileAdded(owner.rowId, fileRowId, this.sendMode.equals(MessageStatus.OFFLINE));
		}
	}

}
