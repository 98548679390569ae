/*
 * Completes a queued message's send. The Long result becomes the command's rowId, and the caller's
 * callback, if present, gets the same value. An upload callback, if set, is then told a file was
 * added, with that row id, the command's lastSequence and false.
 */
package app.chat.command;

import async.AsyncRequest;
import upload.Uploader;

public final class SequenceCallback implements AsyncRequest.ResultCallback {

    public final QueuedMessageCommand command;
    public final AsyncRequest.ResultCallback callback;

    public SequenceCallback(QueuedMessageCommand command, AsyncRequest.ResultCallback callback) {
        this.command = command;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        Long sequence = (Long) result;
        long row = sequence;
        QueuedMessageCommand queuedMessageCommand = command;
        queuedMessageCommand.rowId = row;
        AsyncRequest.ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(sequence);
        }
        Uploader.UploadCallback uploadCallback = queuedMessageCommand.uploadCallback;
        if (uploadCallback != null) {
            long rowId = queuedMessageCommand.rowId;
            long seq = queuedMessageCommand.lastSequence;
            uploadCallback.onFileAdded(rowId, seq, false);
        }
    }
}
