/*
 * Once the file store reports its results, which are ignored, loads a file message through the
 * shared dialog controller. The message is identified by the owning task's attachment
 * last-modified time and size, and the loader runs as an AsyncRequest.
 */
package app.messaging.tasks;

import com.evdedex.messaging.background.DownloadFileTask;

import app.conversation2.DialogController;
import app.conversation2.FileDao;
import app.conversation2.FileMessageLoader;
import app.messaging.callbacks.SdkInstanceHolder;
import app.upload.AndroidFileAttachment;

import async.AsyncRequest;

/**
 * Starts loading the file message described by the task's attachment.
 */
public final class SharedFilesTaskStarter implements FileDao.VarargsCallback<Void> {
    public final DownloadFileTask owner;

    public SharedFilesTaskStarter(DownloadFileTask task) {
        this.owner = task;
    }

    @Override
    public void onResults( Void[] voids) {
        SdkInstanceHolder instance = SdkInstanceHolder.getInstance();
        DialogController controller = instance.state.messageStore;
        AndroidFileAttachment attachment = owner.attachment;
        long lastModified = attachment.lastModified;
        long fileSize = attachment.fileSize;

        // The loader receives only the attachment's modification time and size, not the task or
        // the attachment itself.
        FileMessageLoader loaderTask = new FileMessageLoader(controller, lastModified, fileSize);
        AsyncRequest request = new AsyncRequest(loaderTask);
        request.execute();
    }
}
