package com.evdedex.messaging.background;

import android.os.Handler;
import android.os.Looper;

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
    public final ConcurrentHashMap<Integer, UploadListener> activeUploads = new ConcurrentHashMap<>();
    /** Held while uploads are pending; disposed once the last one is handled. */
    public Disposable subscription;
    /** The state the manager was last put in (setState); 4 once all the queued messages are handled. */
    public int state;
    /** The task whose upload URL was asked for and whose upload has not ended; null when none. */
    public BaseUploadTask current;

    public FileSharingManager(Looper looper) {
        super(looper);
    }

    /** The id the next share message gets (its listener is kept under it in activeUploads). */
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
        task.listener = new UploadListener(task, messageId, brandId, this);
        activeUploads.put(messageId, task.listener);
        uploadTasks.add(task);
        SendFileCommand command = task.message;
        command.setFileData(null, attachment.extension, task.getFilePath());
        command.addMessageToDbAndSend(command.resolveDialogId(), command.message, ChatMessage2.MessageStatus.QUEUED, null);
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
    public void remove(UploadListener listener) {
        uploadTasks.remove(listener.task);
        activeUploads.remove(listener.messageId);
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
    public static class UploadListener {
        public final BaseUploadTask task;
        /** The id of the share message the task came with. */
        public final int messageId;
        public final String brandId;
        public final FileSharingManager manager;

        public UploadListener(BaseUploadTask task, int messageId, String brandId, FileSharingManager manager) {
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
