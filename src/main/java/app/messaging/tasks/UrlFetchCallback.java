/*
 * Receives the result of fetching a download URL for a DownloadFileTask. When the URL is ready, it
 * logs it, stores it as the task's remote path and persists that path for the file row through the
 * task executor. Unless the task has already failed, it then starts the download with the query
 * parameters delivered alongside the URL. A URL error becomes a failure on the task, unless the
 * task was cancelled.
 */
package app.messaging.tasks;

import app.common.Log2;

import com.evdedex.messaging.background.DownloadFileTask;

import app.conversation2.FileDao;
import app.conversation2.SwiftPathUpdate;
import android.util.Pair;

import app.model.QueryParams;
import app.messaging.callbacks.SdkInstanceHolder;

import urls.UrlCallback;

import async.TaskExecutor;

import app.files.LoadStatusHolder.LoadStatus;

import util.StringUtils;

/**
 * Callback for URL fetch results that starts the file download.
 */
public final class UrlFetchCallback implements UrlCallback {
    public final DownloadFileTask downloadTask;

    public UrlFetchCallback(DownloadFileTask task) {
        this.downloadTask = task;
    }

    @Override
    public void onUrlError(String error) {
        if (DownloadFileTask.isCancelled(downloadTask)) {
            return;
        }

        Exception exception = new Exception(StringUtils.concat("failed to generate url.", error));
        downloadTask.onFailure(exception);
    }

    @Override
    public void onUrlReady(Pair<String, QueryParams> response) {
        // The log tag includes the current thread's description, so each thread logs under its own
        // tag.
        String tag = "DownloadFileTask" + Thread.currentThread();
        StringBuilder builder = new StringBuilder("URL ready!!");
        Log2.debug(tag, builder.append((String) response.first).toString());

        downloadTask.remotePath = (String) response.first;
        SdkInstanceHolder instance = SdkInstanceHolder.getInstance();
        FileDao fileDao = instance.state.fileDao;
        Runnable updateTask = new SwiftPathUpdate(fileDao, downloadTask.remotePath, downloadTask.fileRowId);
        TaskExecutor.execute(updateTask);

        if (downloadTask.status == LoadStatus.FAILED) {
            return;
        }

        // Here the signature comes with the response rather than from the URL's query.
        QueryParams results = response.second;
        DownloadFileTask.startDownload(downloadTask, results);
    }
}
