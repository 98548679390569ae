package com.evdedex.messaging.background;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.net.Uri;

import app.audio.MaskedMessage;
import app.chat.command.SendFileCommand;
import app.chat.request.GetUrlForUploadRequest;
import app.conversation2.ChatMessage2;
import app.exceptions.UnsupportedFileException;
import app.request.AttachmentInfo;
import documents.FileAttachment2;
import documents.UploadDocumentTask;
import app.common.Logger;
import app.disposables.Disposable;
import app.files.LoadStatusHolder.LoadStatus;
import app.socket.SocketManager;
import app.upload.BaseUploadTask;
import app.upload.ProxyBinder;
import app.chat.request.GetUrlForDownloadRequest;
import app.messaging.callbacks.SdkInstanceHolder;
import app.messaging.tasks.UrlFetchCallback;
import util.LongMap;

/**
 * Shares the files of file messages: the uploads of the queued tasks, one at a time, each one's
 * steps posted to this handler. A task's upload starts once its message and file are stored
 * (BaseUploadTask.registerRowIdCallback): its temporary upload URL is asked for
 * (GetUrlForUploadRequest, answered to ProxyBinder), the file goes to that URL
 * (SwiftUploadListener), then the message is sent (tasks.UploadCompletedTask).
 */
public class FileSharingManager extends Handler {

    /** The tasks to upload, in the order they were queued. */
    public final CopyOnWriteArrayList<BaseUploadTask> uploadTasks = new CopyOnWriteArrayList<>();
    /** The listeners of the uploads, by the id of their share message. */
    public final ConcurrentHashMap<Integer, ResultListener> pendingCallbacks = new ConcurrentHashMap<>();
    /** Held while uploads are pending; disposed once the last one is handled. */
    public Disposable subscription;
    /** The state the manager was last put in (setState); 4 once all the queued messages are handled. */
    public int state;
    /** The task whose upload URL was asked for and whose upload has not ended; null when none. */
    public BaseUploadTask current;

    /** The tasks to download, in the order they were queued (Account2.downloadFile). */
    public final CopyOnWriteArrayList<DownloadFileTask> downloadTasks = new CopyOnWriteArrayList<>();
    /** The download under way, by its id (the file row of its task). */
    public final LongMap<ActiveDownload> activeDownloads = new LongMap<>();

    public FileSharingManager(Looper looper) {
        super(looper);
    }

    /** The id the next share message gets (its listener is kept under it in pendingCallbacks). */
    public static int nextMessageId;

    private static FileSharingManager instance;

    /** The manager of the app's file messages, made on first use. */
    public static synchronized FileSharingManager getInstance() {
        if (instance == null) {
            instance = new FileSharingManager(Looper.getMainLooper());
        }
        return instance;
    }

    /**
     * Sends the document the consumer chose (uri) in the brand's conversation: its message is
     * stored (queued) with its file, then the file is uploaded and the message sent.
     */
    public void shareDocument(Context context, Uri uri, String brandId) throws UnsupportedFileException {
        FileAttachment2 attachment = new FileAttachment2();
        attachment.uri = uri;
        attachment.ownerId = brandId;
        attachment.fileId = brandId;
        attachment.conversationId = brandId;
        attachment.attachmentInfo = new AttachmentInfo();
        attachment.metadata = new MaskedMessage("", "", false, null);
        attachment.resolveMetadata(0, context);
        UploadDocumentTask task = new UploadDocumentTask(context, attachment, 30000, false);
        int messageId = nextMessageId++;
        task.listener = new ResultListener(task, messageId, brandId, this);
        pendingCallbacks.put(messageId, task.listener);
        uploadTasks.add(task);
        SendFileCommand command = task.message;
        command.setFileData(null, attachment.extension, task.getFilePath());
        command.addMessageToDbAndSend(command.resolveDialogId(), command.message, ChatMessage2.MessageStatus.QUEUED, null);
    }

    /** Posts a message to this manager after the delay. */
    public final void sendMessage(Message message, long delayMillis) {
        sendMessageDelayed(message, delayMillis);
    }

    /**
     * Goes on with the downloads: unless one is under way, the first queued task gets its file's
     * temporary URL asked for (GetUrlForDownloadRequest, answered to UrlFetchCallback).
     */
    public void processQueue() {
        if (activeDownloads.size() > 0) {
            return;
        }
        for (DownloadFileTask task : downloadTasks) {
            if (task.status == LoadStatus.NOT_STARTED) {
                DownloadSession session = new DownloadSession(this, task, task.fileRowId);
                task.session = session;
                activeDownloads.put(session.downloadId, session);
                Logger.debug("FileSharingManager", "processQueue: asking the download url of file row " + task.fileRowId);
                GetUrlForDownloadRequest request = new GetUrlForDownloadRequest(SdkInstanceHolder.getInstance().state, task.attachment.ownerId, new UrlFetchCallback(task));
                request.fileId = task.remotePath;
                SocketManager.getInstance().sendRequest(request);
                return;
            }
        }
    }

    /** A download under way; finish ends it. */
    public interface ActiveDownload {
        void finish();
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Goes on with the brand's uploads: unless an upload is under way, the first queued task whose
     * message is stored (it has a file row) gets its upload URL asked for.
     */
    public void uploadNext(String brandId) {
        if (current != null && uploadTasks.contains(current)) {
            return;
        }
        current = null;
        for (BaseUploadTask task : uploadTasks) {
            if (task.status == LoadStatus.NOT_STARTED && task.fileRowId != -1) {
                current = task;
                Logger.debug("FileSharingManager", "uploadNext: asking the upload url of file row " + task.fileRowId);
                GetUrlForUploadRequest request = new GetUrlForUploadRequest(task.message.manager, brandId, new ProxyBinder(task));
                request.fileType = task.message.fileType;
                request.fileSize = task.getFileBytes().length;
                SocketManager.getInstance().sendRequest(request);
                return;
            }
        }
    }

    /**
     * Drops an ended upload (sent or failed) from the pending lists; after the last one the
     * manager is done and its subscription disposed.
     */
    public void remove(ResultListener listener) {
        uploadTasks.remove(listener.task);
        pendingCallbacks.remove(listener.messageId);
        if (current == listener.task) {
            current = null;
        }
        if (uploadTasks.isEmpty()) {
            Logger.debug("FileSharingManager", "Finished handling all the messages");
            setState(4);
            Disposable disposable = subscription;
            if (disposable != null) {
                disposable.dispose();
                subscription = null;
            }
        }
    }

    /** Hears how one task's upload ends; the task keeps it as its listener. */
    public static class ResultListener {
        public final BaseUploadTask task;
        /** The id of the share message the task came with. */
        public final int messageId;
        public final String brandId;
        public final FileSharingManager manager;

        public ResultListener(BaseUploadTask task, int messageId, String brandId, FileSharingManager manager) {
            this.task = task;
            this.messageId = messageId;
            this.brandId = brandId;
            this.manager = manager;
        }

        /** The task's upload failed (its message is already set to error): the next upload goes on. */
        public void onUploadFailed(BaseUploadTask task, Exception exc) {
            Logger.error("FileSharingManager", "upload failed for file row " + task.fileRowId, exc);
            manager.remove(this);
            manager.uploadNext(brandId);
        }
    }
}
