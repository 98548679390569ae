/*
 * Tracks one file upload for a send-file message and keeps its load status in step with storage
 * and the upload manager. Subclasses supply the bytes, path, type and attachment.
 * registerRowIdCallback dereferences message, so message must be set first. Once the message's
 * file row exists, the callback records the row ids and then either lets the manager start the
 * next upload or, for an offline send, drops this task. setStatus persists each change to the file
 * row and then reloads the file message. onUploadFailed flags the stored message as errored,
 * closes a queued conversation and dialog, sets FAILED and informs the listener.
 */
package app.upload;

import app.disposables.Disposable;

import com.evdedex.messaging.background.FileSharingManager;

import app.chat.command.SendFileCommand;
import app.chat.command.SendMessageCommand;

import async.AsyncRequest;
import async.TaskExecutor;

import app.files.LoadStatusHolder.LoadStatus;

import java.util.concurrent.CopyOnWriteArrayList;

import app.common.Logger;

import upload.Uploader;

import app.messaging.callbacks.Account2;
import app.messaging.callbacks.SdkInstanceHolder;

import model.ConversationStatus;
import model.DialogState;

import app.conversation2.ChatMessage2;
import app.conversation2.ConversationData;
import app.conversation2.Conversation;
import app.conversation2.DialogModel;
import app.conversation2.FileDao;
import app.conversation2.FileMessageLoader;
import app.conversation2.FileStatusUpdate;
import app.conversation2.MessageStateUpdater;
import app.conversation2.DialogController;

/**
 * Represents a file to be uploaded.
 */
public abstract class BaseUploadTask {
    public byte[] data;
    /**
     * -1 means no file row is known yet; in that case setStatus skips the database write and only
     * reloads.
     */
    public long fileRowId;
    public SendFileCommand message;
    /**
     * Stays -1 until the upload callback reports the conversation row.
     */
    public long conversationRowId = -1;
    /**
     * Other callbacks compare against FAILED so they can ignore events that arrive after a
     * failure.
     */
    public LoadStatus status = LoadStatus.NOT_STARTED;
    public FileSharingManager.ResultListener listener = null;
    /**
     * Filled in when the upload URL becomes ready.
     */
    public String url = null;
    public int timeout = 30000;

    /**
     * The given value replaces the default of 30000; it is unboxed, so a null argument throws
     * NullPointerException.
     */
    public BaseUploadTask(Integer num) {
        this.fileRowId = -1;
        this.timeout = num;
    }

    /**
     * Returns null when no message has been attached yet.
     */
    public final String getConversationId() {
        SendMessageCommand sendMessageCommand = this.message;
        if (sendMessageCommand != null) {
            return sendMessageCommand.conversationId;
        }
        return null;
    }

    public abstract byte[] getFileBytes();

    public abstract int getFileType();

    public abstract String getFilePath();

    public abstract UriFileAttachment getAttachment();

    /**
     * Cleans up message, conversation and dialog state for a failed send before reporting it. Each
     * step is skipped when its target is missing.
     */
    public final void onUploadFailed(Exception exc) {
        Logger.error("BaseUploadTask", "onUploadFailed. ", exc);
        SendFileCommand sendFileCommand = this.message;
        if (sendFileCommand != null) {
            Account2 account = sendFileCommand.manager;
            Logger.info("SendFileCommand", "failMessage: upload file failed");
            // A rowId of -1 means the message was never stored, so there is no row to flag; the
            // ERROR update runs on TaskExecutor rather than on the calling thread.
            if (sendFileCommand.rowId != -1) {
                Logger.debug("SendFileCommand", "failMessage: setting message (rowId: " + sendFileCommand.rowId + ") to error");
                DialogController messageStore = account.messageStore;
                long messageRowId = sendFileCommand.rowId;
                messageStore.getClass();
                TaskExecutor.execute(new MessageStateUpdater(messageStore, ChatMessage2.MessageStatus.ERROR, messageRowId));
            }
            // Only a conversation that is still QUEUED is closed; the request carries the
            // placeholder id TEMP_CONVERSATION, with the real id as targetId.
            Conversation conversation = account.conversationRepository.getConversation(sendFileCommand.conversationId);
            if (conversation != null && conversation.state == ConversationStatus.QUEUED) {
                Logger.debug("SendFileCommand", "failMessage: conversation " + conversation.conversationId + " is queued. Close it");
                ConversationData closeRequest = new ConversationData();
                closeRequest.conversationId = "TEMP_CONVERSATION";
                closeRequest.brandId = sendFileCommand.brandId;
                closeRequest.targetId = sendFileCommand.conversationId;
                account.conversationRepository.closeConversation(closeRequest, false).execute();
            }
            // The active dialog is closed the same way when it is QUEUED, independently of the
            // conversation check above.
            DialogModel dialog = account.conversationService.getActiveDialog();
            if (dialog != null && dialog.state == DialogState.QUEUED) {
                ConversationData closeRequest = new ConversationData();
                closeRequest.conversationId = "TEMP_CONVERSATION";
                closeRequest.brandId = sendFileCommand.brandId;
                closeRequest.targetId = sendFileCommand.conversationId;
                account.conversationService.closeDialog(closeRequest, dialog, false).execute();
            }
        }
        // Runs even when there is no message, so later URL and upload callbacks see FAILED and
        // stop.
        setStatus(LoadStatus.FAILED);
        FileSharingManager.ResultListener taskListener = this.listener;
        if (taskListener != null) {
            taskListener.onUploadFailed(this, exc);
        }
    }

    /**
     * Requires message to be non-null and replaces any callback already installed on it.
     */
    public final void registerRowIdCallback() {
        this.message.uploadCallback = new Uploader.UploadCallback() {
            public final void onFileAdded(long newConversationRowId, long newFileRowId, boolean offline) {
                BaseUploadTask baseUploadTask = BaseUploadTask.this;
                // The row ids are stored before the manager is notified, so later setStatus calls
                // target the new file row.
                baseUploadTask.conversationRowId = newConversationRowId;
                baseUploadTask.fileRowId = newFileRowId;
                FileSharingManager.ResultListener taskListener = baseUploadTask.listener;
                if (taskListener != null) {
                    FileSharingManager manager = taskListener.manager;
                    CopyOnWriteArrayList<BaseUploadTask> pendingTasks = manager.uploadTasks;
                    // For an online send, the manager goes on to the next upload for the
                    // listener's brand.
                    if (!offline) {
                        manager.uploadNext(taskListener.brandId);
                        return;
                    }
                    Logger.debug("FileSharingManager", "Message was sent in offline mode. Skipping upload.");
                    // For an offline send, the file is not uploaded, so this task and its pending
                    // callback are removed from the manager.
                    pendingTasks.remove(taskListener.task);
                    taskListener.manager.pendingCallbacks.remove(taskListener.messageId);
                    if (pendingTasks.isEmpty()) {
                        Logger.debug("FileSharingManager", "Finished handling all the messages");
                        // With no tasks left, the manager moves to state 4 and its subscription is
                        // disposed and cleared, so a later empty check does not dispose it twice.
                        manager.setState(4);
                        Disposable disposable = manager.subscription;
                        if (disposable != null) {
                            disposable.dispose();
                            manager.subscription = null;
                        }
                    }
                }
            }
        };
    }

    /**
     * The field is set synchronously; the persistence and reload that follow run asynchronously.
     */
    public final void setStatus(LoadStatus loadStatus) {
        this.status = loadStatus;
        Logger.debug("BaseUploadTask" + Thread.currentThread(), "set file status: " + loadStatus + " mFileRowId = " + this.fileRowId);
        // With a known file row, the status is written off-thread and FileUploadCallback reloads
        // the message once the write finishes.
        if (this.fileRowId != -1) {
            FileDao fileDao = SdkInstanceHolder.getInstance().state.fileDao;
            long rowId = this.fileRowId;
            LoadStatus loadStatus2 = this.status;
            FileUploadCallback fileUploadCallback = new FileUploadCallback(this);
            fileDao.getClass();
            TaskExecutor.execute(new FileStatusUpdate(fileDao, loadStatus2, rowId, fileUploadCallback));
            return;
        }
        // Without a file row there is nothing to write, so the file message is reloaded at once
        // with fileRowId -1.
        DialogController messageStore = SdkInstanceHolder.getInstance().state.messageStore;
        long conversationRowId2 = this.conversationRowId;
        long fileRowId2 = this.fileRowId;
        messageStore.getClass();
        new AsyncRequest(new FileMessageLoader(messageStore, conversationRowId2, fileRowId2)).execute();
    }
}
