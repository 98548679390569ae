package callbacks;

import app.chat.command.QueuedMessageCommand2;
import async.AsyncRequest;
import upload.Uploader;

/**
 * The row id of the stored image message a QueuedMessageCommand2 sends again: the caller's
 * callback gets it first, then the command keeps it and its upload callback is told the row and
 * the command's file row (retryCount), not offline.
 */
public final class QueuedRowIdCallback implements AsyncRequest.ResultCallback<Long> {

	public final QueuedMessageCommand2 owner;
	public final AsyncRequest.ResultCallback<Long> callback;

	public QueuedRowIdCallback(QueuedMessageCommand2 owner, AsyncRequest.ResultCallback<Long> callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onResult(Long rowId) {
		if (this.callback != null) {
			this.callback.onResult(rowId);
		}
		owner.rowId = rowId;
		Uploader.UploadCallback uploadCallback = owner.uploadCallback;
		if (uploadCallback != null) {
			uploadCallback.onFileAdded(rowId, owner.retryCount, false);
		}
	}
}
