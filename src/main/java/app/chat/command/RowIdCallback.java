/*
 * Forwards the row id from a queued voice resend to the caller's callback and stores it as the
 * command's rowId. It then reports that id with the command's rowId2 to the upload callback,
 * flagged as not offline.
 */
package app.chat.command;

import async.AsyncRequest;
import upload.Uploader;

public final class RowIdCallback implements AsyncRequest.ResultCallback<Long> {

	public final QueuedVoiceCommand owner;
	public final AsyncRequest.ResultCallback<Long> callback;

	public RowIdCallback(QueuedVoiceCommand owner, AsyncRequest.ResultCallback<Long> callback) {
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
			uploadCallback.onFileAdded(rowId, owner.rowId2, false);
		}
	}

}
