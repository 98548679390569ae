package callbacks;

import app.chat.command.QueuedImageCommand;
import async.AsyncRequest;
import upload.Uploader;

/**
 * The row id of the stored image message a QueuedImageCommand sends again: the caller's
 * callback gets it first, then the command keeps it and its upload callback is told the row and
 * the command's file row (retryCount), not offline.
 */
public final class QueuedRowIdCallback implements AsyncRequest.ResultCallback<Long> {

	public final QueuedImageCommand owner;
	public final AsyncRequest.ResultCallback<Long> callback;

	public QueuedRowIdCallback(QueuedImageCommand owner, AsyncRequest.ResultCallback<Long> callback) {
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
