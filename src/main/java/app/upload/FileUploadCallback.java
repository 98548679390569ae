/*
 * Reloads an upload task's file message once the file DAO reports that its status write has
 * finished. BaseUploadTask.setStatus creates one of these for each write to a known file row.
 */
package app.upload;

import async.AsyncRequest;

import app.messaging.callbacks.SdkInstanceHolder;

import app.conversation2.FileDao;
import app.conversation2.FileMessageLoader;
import app.conversation2.DialogController;

public final class FileUploadCallback implements FileDao.VarargsCallback {
    public final BaseUploadTask task;

    public FileUploadCallback(BaseUploadTask baseUploadTask) {
        this.task = baseUploadTask;
    }

    @Override
    public final void onResults(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        DialogController messageStore = SdkInstanceHolder.getInstance().state.messageStore;
        BaseUploadTask baseUploadTask = this.task;
        // The row ids are read when the callback fires, not when it was created, so ids recorded
        // in between are the ones used.
        long conversationRowId = baseUploadTask.conversationRowId;
        long fileRowId = baseUploadTask.fileRowId;
        messageStore.getClass();
        new AsyncRequest(new FileMessageLoader(messageStore, conversationRowId, fileRowId)).execute();
    }
}
