package com.evdedex.messaging.background;

import android.net.Uri;

import api.errors.HttpDispatcher;
import app.common.Logger;
import app.broadcast2.Callback2;
import app.conversation2.FileDao;
import app.conversation2.FileStatusUpdate;
import app.files.LoadStatusHolder.LoadStatus;
import app.messaging.tasks.SharedFilesTaskStarter;
import app.messaging.callbacks.SdkInstanceHolder;
import app.model.QueryParams;
import app.upload.AndroidFileAttachment;
import app.tracing.RequestType;
import async.TaskExecutor;
import request.CallbackGetRequest;

/**
 * The base of the tasks that download the file of a message (DownloadDocumentTask, SaveAudioTask):
 * the manager asks the file's temporary URL (GetUrlForDownloadRequest, answered to
 * UrlFetchCallback), startDownload GETs it (a CallbackGetRequest answered to DownloadFinishHandler), d writes the file's bytes to
 * disk and gives the saved file's path, which goes to the file row (FileDownloadSuccessCallback).
 */
public abstract class DownloadFileTask {
    public final AndroidFileAttachment attachment;
    /** The file's row in the files table. */
    public long fileRowId = -1;
    /** The file's path in the brand's file store (the message's relativePath). */
    public String remotePath;
    public LoadStatus status = LoadStatus.NOT_STARTED;
    /** The manager's download of this task; null until it starts. */
    public DownloadSession session;

    public DownloadFileTask(AndroidFileAttachment attachment) {
        this.attachment = attachment;
    }

    public abstract String d(byte[] bytes);

    /** Stores the status in the file row, then the screen reads the file message again (SharedFilesTaskStarter). */
    public final void setStatus(LoadStatus loadStatus) {
        this.status = loadStatus;
        Logger.debug("DownloadFileTask", "set file status: " + loadStatus + " mFileRowId = " + fileRowId);
        FileDao fileDao = SdkInstanceHolder.getInstance().state.fileDao;
        TaskExecutor.execute(new FileStatusUpdate(fileDao, loadStatus, fileRowId, new SharedFilesTaskStarter(this)));
    }

    /** A failed task keeps its FAILED status: late URL answers are dropped. */
    public static boolean isCancelled(DownloadFileTask task) {
        return task.status == LoadStatus.FAILED;
    }

    /** GETs the file from the brand's "swift" service at the task's path, signed by the parameters. */
    public static void startDownload(DownloadFileTask task, QueryParams params) {
        String domain = SdkInstanceHolder.getInstance().state.accountsController.getServiceUrl(task.attachment.ownerId, "swift");
        String url = new Uri.Builder().scheme("https").encodedAuthority(domain).encodedPath(task.remotePath)
                .appendQueryParameter("temp_url_sig", params.signature)
                .appendQueryParameter("temp_url_expires", params.expires)
                .build().toString();
        Logger.debug("DownloadFileTask", "downloading from swift: " + task.remotePath);
        CallbackGetRequest request = new CallbackGetRequest(url, RequestType.DOWNLOAD_FILE_REQ);
        request.callback = (Callback2) new DownloadFinishHandler(task);
        HttpDispatcher.dispatch(request);
    }

    /** The download failed: the file row is set to FAILED and the manager goes on with its queue. */
    public final void onFailure(Exception exc) {
        Logger.error("DownloadFileTask", "download failed for file row " + fileRowId, exc);
        setStatus(LoadStatus.FAILED);
        DownloadSession downloadSession = session;
        if (downloadSession != null) {
            FileSharingManager manager = downloadSession.manager;
            manager.downloadTasks.remove(this);
            downloadSession.finish();
            manager.activeDownloads.remove(downloadSession.downloadId);
            manager.processQueue();
        }
    }
}
