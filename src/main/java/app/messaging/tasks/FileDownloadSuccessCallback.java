/*
 * Finishes a successful download by marking the holder's task completed. When the task has a
 * session, it removes the session's task from the manager's task list. It then finishes the active
 * download stored under the session's download id and removes that entry. Last, it logs the local
 * path and lets the manager process its queue.
 */
package app.messaging.tasks;

import java.util.concurrent.CopyOnWriteArrayList;

import com.evdedex.messaging.background.DownloadFileTask;
import com.evdedex.messaging.background.DownloadFinishHandler;
import com.evdedex.messaging.background.DownloadSession;
import com.evdedex.messaging.background.FileSharingManager;

import app.common.Log2;

import async.AsyncRequest.ResultCallback;

import util.LongMap;

import app.files.LoadStatusHolder.LoadStatus;

/**
 * Callback for successful file download completion.
 */
public final class FileDownloadSuccessCallback implements ResultCallback<Void> {
    public final DownloadFinishHandler holder;
    public final String fullImagePath;

    public FileDownloadSuccessCallback(DownloadFinishHandler holder,
                                       String path) {
        this.holder = holder;
        this.fullImagePath = path;
    }

    @Override
    public void onResult(Void v) {
        DownloadFileTask task = holder.task;
        task.setStatus(LoadStatus.COMPLETED);

        // Without a session only the task status changes; the manager's collections and queue are
        // left untouched.
        DownloadSession session = task.session;
        if (session != null) {
            FileSharingManager sharingManager = session.manager;
            CopyOnWriteArrayList<DownloadFileTask> tasks = sharingManager.downloadTasks;
            LongMap<FileSharingManager.ActiveDownload> downloader = sharingManager.activeDownloads;

            tasks.remove(session.task);
            long downloadId = session.downloadId;
            FileSharingManager.ActiveDownload downloadSession = downloader.get(downloadId);
            downloadSession.finish();
            downloader.remove(downloadId);

            Log2.debug("FileSharingManager", "onDownloadFinishedSuccessfully: Download Completed. fullImageLocalPath = " + fullImagePath);
            // The queue is processed only after the finished download has left both the task list
            // and the active-download map.
            sharingManager.processQueue();
        }
    }
}
