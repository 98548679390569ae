package app.upload;

import callback.ResultCallback;

import core.TaskHandler;

import app.files.LoadStatusHolder.LoadStatus;

import app.common.Logger;

import tasks.UploadCompletedTask;

/**
 * Finishes the upload request for one task. Results for a task that has already failed are
 * ignored.
 */
public final class SwiftUploadListener implements ResultCallback<Object, Throwable> {
    public final BaseUploadTask task;

    public SwiftUploadListener(BaseUploadTask baseUploadTask) {
        this.task = baseUploadTask;
    }

    @Override // callback.ResultCallback
    public final void onError(Throwable th) {
        BaseUploadTask baseUploadTask = this.task;
        if (baseUploadTask.status == LoadStatus.FAILED) {
            return;
        }
        baseUploadTask.onUploadFailed(new Exception("failed to upload to swift " + th.getMessage()));
    }

    @Override // callback.ResultCallback
    public final void onSuccess(Object obj) {
        BaseUploadTask baseUploadTask = this.task;
        if (baseUploadTask.status == LoadStatus.FAILED) {
            return;
        }
        Logger.debug("BaseUploadTask" + Thread.currentThread(), "uploading to swift succeeded!");
        // COMPLETED is stored before the completion task is posted to the listener's handler.
        baseUploadTask.setStatus(LoadStatus.COMPLETED);
        com.evdedex.messaging.background.c_2 taskListener = baseUploadTask.listener;
        if (taskListener != null) {
            TaskHandler handler = taskListener.d;
            String str = taskListener.c;
            handler.post(new UploadCompletedTask(taskListener, str, baseUploadTask));
        }
    }
}
