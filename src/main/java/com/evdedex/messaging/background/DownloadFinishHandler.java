package com.evdedex.messaging.background;

import java.io.IOException;

import app.conversation2.LocalUrlUpdate;
import app.messaging.callbacks.SdkInstanceHolder;
import app.broadcast2.Callback2;
import app.messaging.tasks.FileDownloadSuccessCallback;
import async.AsyncRequest;
import okhttp3.Response;

/**
 * The answer to the GET of a task's file (the callback of its CallbackGetRequest): its bytes are saved by the task (d), the saved path goes to the file
 * row (LocalUrlUpdate), then the download ends (FileDownloadSuccessCallback); an error fails the task.
 */
public final class DownloadFinishHandler implements Callback2<Response, Exception> {
    public final DownloadFileTask task;

    public DownloadFinishHandler(DownloadFileTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Response response) {
        String path;
        try {
            path = task.d(response.body().bytes());
        } catch (IOException e) {
            onError(e);
            return;
        }
        if (path == null) {
            onError(new IOException("the downloaded file could not be saved"));
            return;
        }
        AsyncRequest<Void> request = new AsyncRequest<>(new LocalUrlUpdate(SdkInstanceHolder.getInstance().state.fileDao, path, task.fileRowId));
        request.callback = new FileDownloadSuccessCallback(this, path);
        request.execute();
    }

    @Override
    public void onError(Exception e) {
        task.onFailure(e);
    }
}
