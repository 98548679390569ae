/*
 * Receives the result of one task's upload request. An error fails the task with a message built
 * from the cause. Success marks the task COMPLETED and posts an UploadCompletedTask to the
 * listener's manager handler. Both paths do nothing once the task is FAILED, so a late result
 * cannot override an earlier failure.
 */
package app.upload;

import app.broadcast2.Callback2;

import android.os.Handler;

import com.evdedex.messaging.background.FileSharingManager;

import app.files.LoadStatusHolder.LoadStatus;

import app.common.Logger;

import tasks.UploadCompletedTask;

public final class SwiftUploadListener implements Callback2<Object, Throwable> {
    public final BaseUploadTask task;

    public SwiftUploadListener(BaseUploadTask baseUploadTask) {
        this.task = baseUploadTask;
    }

    @Override // app.broadcast2.Callback2
    public final void onError(Throwable th) {
        BaseUploadTask baseUploadTask = this.task;
        if (baseUploadTask.status == LoadStatus.FAILED) {
            return;
        }
        baseUploadTask.onUploadFailed(new Exception("failed to upload to swift " + th.getMessage()));
    }

    @Override // app.broadcast2.Callback2
    public final void onSuccess(Object obj) {
        BaseUploadTask baseUploadTask = this.task;
        if (baseUploadTask.status == LoadStatus.FAILED) {
            return;
        }
        Logger.debug("BaseUploadTask" + Thread.currentThread(), "uploading to swift succeeded!");
        baseUploadTask.setStatus(LoadStatus.COMPLETED);
        FileSharingManager.ResultListener taskListener = baseUploadTask.listener;
        if (taskListener != null) {
            Handler handler = taskListener.manager;
            String str = taskListener.brandId;
            // The task is posted rather than run directly, so completion handling runs on the
            // handler's thread.
            handler.post(new UploadCompletedTask(taskListener, str, baseUploadTask));
        }
    }
}
