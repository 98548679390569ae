/*
 * Receives the outcome of generating a download URL for a DownloadFileTask. On success it stores
 * the URL path on the task and persists that path for the task's file row through the task
 * executor. Unless the task has already failed, it then starts the download with the signature and
 * expiry read from the URL's query. On error it reports failure to the task, unless the task was
 * cancelled.
 */
package app.messaging.tasks;

import android.net.Uri;

import com.evdedex.messaging.background.DownloadFileTask;

import api.errors.ApiErrorKt;
import app.broadcast2.Callback2;
import app.conversation2.FileDao;
import app.conversation2.SwiftPathUpdate;
import app.model.QueryParams;
import app.messaging.callbacks.SdkInstanceHolder;

import async.TaskExecutor;

import app.files.LoadStatusHolder.LoadStatus;

/**
 * Callback for generating download URLs and starting file downloads.
 */
public final class DownloadUrlCallback implements Callback2<Uri, Exception> {
    public final DownloadFileTask downloadTask;

    public DownloadUrlCallback(DownloadFileTask task) {
        this.downloadTask = task;
    }

    @Override
    public void onSuccess(Uri uri) {
        downloadTask.remotePath = uri.getPath();
        SdkInstanceHolder instance = SdkInstanceHolder.getInstance();
        FileDao fileDao = instance.state.fileDao;
        Runnable updateTask = new SwiftPathUpdate(fileDao, downloadTask.remotePath, downloadTask.fileRowId);
        TaskExecutor.execute(updateTask);

        // The path is persisted even for a task that has failed; only the download start is
        // skipped.
        if (downloadTask.status == LoadStatus.FAILED) {
            return;
        }

        QueryParams results = new QueryParams();
        results.signature = uri.getQueryParameter("temp_url_sig");
        results.expires = uri.getQueryParameter("temp_url_expires");
        DownloadFileTask.startDownload(downloadTask, results);
    }

    @Override
    public void onError(Exception error) {
        if (DownloadFileTask.isCancelled(downloadTask)) {
            return;
        }

        // Session-expiry errors reach the task unwrapped, while every other error is wrapped with
        // a "failed to generate url." message.
        if (ApiErrorKt.isSessionExpired(error)) {
            downloadTask.onFailure(error);
            return;
        }

        Exception wrappedException = new Exception("failed to generate url. " + error.toString());
        downloadTask.onFailure(wrappedException);
    }
}
