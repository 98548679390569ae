/*
 * Adapts one wrapped object to two callback interfaces: probe outcomes are forwarded to it as a
 * ServiceCallback, while URL outcomes drive it as a BaseUploadTask. The field is cast in each
 * method, so an instance only serves the interface that matches what it wraps; any other call
 * throws ClassCastException. A RemoteException from the service callback is logged as a warning
 * and not rethrown. When the URL is ready, it is stored and persisted, the task switches to
 * UPLOADING, and an UploadRequest is sent whose result goes to a SwiftUploadListener.
 */
package app.upload;

import android.os.RemoteException;
import android.util.Pair;

import app.request.UploadRequest;

import com.v3d.zalveren.ErrorImpl;

import alerting.log.LogUtils;

import app.model.QueryParams;

import app.error.TestCodeException;
import app.error.TestErrorException;

import async.TaskExecutor;

import app.files.LoadStatusHolder.LoadStatus;

import java.util.List;
import java.util.Objects;

import app.common.Logger;

import app.kpi2.ProbeListener;
import app.kpi2.ServiceCallback;

import app.messaging.callbacks.SdkInstanceHolder;

import app.conversation2.FileDao;
import app.conversation2.SwiftPathUpdate;

import urls.UrlCallback;
import util.StringUtils;

public final class ProxyBinder implements UrlCallback, ProbeListener {
    public final Object binder;

    public ProxyBinder(Object obj) {
        this.binder = obj;
    }

    @Override // app.kpi2.ProbeListener
    public final void onComplete() {
        try {
            ((ServiceCallback) this.binder).onComplete();
        } catch (RemoteException e) {
            LogUtils.logWarning("ProxyBinder", e.getMessage());
        }
    }

    @Override // app.kpi2.ProbeListener
    public final void onError(TestCodeException testCodeException) {
        try {
            ((ServiceCallback) this.binder).onResult(new ErrorImpl(testCodeException));
        } catch (RemoteException e) {
            LogUtils.logWarning("ProxyBinder", e.getMessage());
        }
    }

    @Override // app.kpi2.ProbeListener
    public final void onFailure(TestErrorException testErrorException) {
        try {
            ((ServiceCallback) this.binder).onResult(new ErrorImpl(testErrorException.errorCode, testErrorException.getMessage()));
        } catch (RemoteException e) {
            LogUtils.logWarning("ProxyBinder", e.getMessage());
        }
    }

    @Override // app.kpi2.ProbeListener
    public final void onSuccess() {
        try {
            ((ServiceCallback) this.binder).onSuccess();
        } catch (RemoteException e) {
            LogUtils.logWarning("ProxyBinder", e.getMessage());
        }
    }

    @Override // urls.UrlCallback
    public final void onUrlError(String str) {
        BaseUploadTask baseUploadTask = (BaseUploadTask) this.binder;
        if (baseUploadTask.status == LoadStatus.FAILED) {
            return;
        }
        baseUploadTask.onUploadFailed(new Exception(StringUtils.concat("failed to generate url.", str)));
    }

    @Override // urls.UrlCallback
    public final void onUrlReady(Pair<String, QueryParams> decodeHelper) {
        String tag = "BaseUploadTask" + Thread.currentThread();
        StringBuilder builder = new StringBuilder("URL ready!!");
        Logger.debug(tag, builder.append((String) decodeHelper.first).toString());
        BaseUploadTask baseUploadTask = (BaseUploadTask) this.binder;
        String str = (String) decodeHelper.first;
        baseUploadTask.url = str;
        // The URL is persisted to the file row before the FAILED check, so even a failed task
        // records it; fileRowId is boxed here and may be -1.
        FileDao fileDao = SdkInstanceHolder.getInstance().state.fileDao;
        Long l = baseUploadTask.fileRowId;
        Objects.requireNonNull(fileDao);
        TaskExecutor.execute(new SwiftPathUpdate(fileDao, str, l));
        if (baseUploadTask.status == LoadStatus.FAILED) {
            return;
        }
        QueryParams requestParams = decodeHelper.second;
        SwiftUploadListener swiftUploadListener = new SwiftUploadListener(baseUploadTask);
        Logger.debug("BaseUploadTask" + Thread.currentThread(), "uploading to swift..");
        // Status becomes UPLOADING before the request starts, so storage reflects it during the
        // transfer.
        baseUploadTask.setStatus(LoadStatus.UPLOADING);
        // getAttachment is called twice and must return an attachment whose attachmentInfo is set,
        // or a NullPointerException follows.
        String ownerId = baseUploadTask.getAttachment().ownerId;
        String str2 = baseUploadTask.url;
        List<String> keys = baseUploadTask.getAttachment().attachmentInfo.keys;
        // The whole file is held in memory as the request body; the timeout comes from the task
        // constructor.
        byte[] body = baseUploadTask.getFileBytes();
        int i = baseUploadTask.timeout;
        UploadRequest uploadRequest = new UploadRequest();
        uploadRequest.url = str2;
        uploadRequest.params = requestParams;
        uploadRequest.callback = swiftUploadListener;
        uploadRequest.ownerId = ownerId;
        uploadRequest.body = body;
        uploadRequest.keys = keys;
        uploadRequest.timeout = i;
        uploadRequest.execute();
    }
}
