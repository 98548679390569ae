package com.evdedex.messaging.background;

/**
 * The manager's download of one task, kept under its id in the manager's active downloads.
 */
public final class DownloadSession implements FileSharingManager.ActiveDownload {
    public final FileSharingManager manager;
    public final DownloadFileTask task;
    public final long downloadId;

    public DownloadSession(FileSharingManager manager, DownloadFileTask task, long downloadId) {
        this.manager = manager;
        this.task = task;
        this.downloadId = downloadId;
    }

    /** The download ended: the task no longer belongs to it. */
    @Override
    public void finish() {
        task.session = null;
    }
}
