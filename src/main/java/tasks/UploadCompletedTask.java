package tasks;

import com.evdedex.messaging.background.FileSharingManager;

import app.chat.command.SendFileCommand;
import app.common.Logger;
import app.upload.BaseUploadTask;

/**
 * Posted to the file sharing manager once a task's file is on the storage: the file message is
 * sent with the file's relative path, then the task is dropped and the next upload goes on.
 */
public final class UploadCompletedTask implements Runnable {
    public final FileSharingManager.ResultListener listener;
    public final String brandId;
    public final BaseUploadTask task;

    public UploadCompletedTask(FileSharingManager.ResultListener listener, String brandId, BaseUploadTask task) {
        this.listener = listener;
        this.brandId = brandId;
        this.task = task;
    }

    @Override
    public void run() {
        Logger.debug("FileSharingManager", "upload completed for file row " + task.fileRowId + ". Sending the file message");
        SendFileCommand command = task.message;
        if (command != null) {
            // the message carries the path the file was uploaded to (the upload url's relative path)
            command.fileName = task.url;
            command.execute();
        }
        FileSharingManager manager = listener.manager;
        manager.remove(listener);
        manager.uploadNext(brandId);
    }
}
