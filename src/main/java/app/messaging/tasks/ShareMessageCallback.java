/*
 * After the attachment info for a shared file is retrieved, packs the share details and the
 * attachment's local and thumbnail paths into a Message for the file sharing manager. It also
 * registers the caller's listener under the message's id, so the listener can be found when that
 * message is handled.
 */
package app.messaging.tasks;

import android.os.Bundle;
import android.os.Message;

import com.evdedex.messaging.background.FileSharingManager;

import app.conversation2.MessageAttachment;
import app.upload.FileType;

import async.AsyncRequest.ResultCallback;

/**
 * Callback for sending shared file messages after retrieving file info.
 */
public final class ShareMessageCallback implements ResultCallback<MessageAttachment> {
    public final String brandId;
    public final String targetId;
    public final String eventId;
    public final long originalMessageTime;
    public final long fileRowId;
    public final FileType fileSharingType;
    public final String caption;
    public final FileSharingManager.ResultListener callbackType;
    public final FileSharingManager fileSharingManager;

    public ShareMessageCallback(FileSharingManager manager,
                                String brandId, String targetId, String eventId, long timestamp,
                                long fileId, FileType fileType, String caption,
                                FileSharingManager.ResultListener callback) {
        this.fileSharingManager = manager;
        this.brandId = brandId;
        this.targetId = targetId;
        this.eventId = eventId;
        this.originalMessageTime = timestamp;
        this.fileRowId = fileId;
        this.fileSharingType = fileType;
        this.caption = caption;
        this.callbackType = callback;
    }

    @Override
    public void onResult(MessageAttachment message) {
        FileSharingManager manager = this.fileSharingManager;
        Message taskMessage = Message.obtain();
        Bundle bundle = new Bundle();
        // arg1 is fixed at 2 for every message built here; arg2 is filled in below with the
        // listener id.
        taskMessage.arg1 = 2;
        bundle.putString("brandId", brandId);
        bundle.putString("targetId", targetId);
        bundle.putString("EVENT_ID", eventId);
        bundle.putLong("ORIGINAL_MESSAGE_TIME", originalMessageTime);
        bundle.putLong("fileRowId", fileRowId);
        bundle.putString("ORIGINAL_LOCAL_URI_PATH", message.localUrl);
        bundle.putString("THUMBNAIL_LOCAL_URI_PATH", message.preview);
        // The file type travels as its ordinal, so whoever reads it must map it back using the
        // same enum order.
        bundle.putInt("fileSharingType", fileSharingType.ordinal());
        bundle.putString("caption", caption);
        taskMessage.setData(bundle);

        // Each queued message gets the next id; its listener is kept under that id
        int currentIndex = FileSharingManager.nextMessageId;
        // For example, if nextMessageId is 5, this message gets arg2 = 5, its listener is stored
        // under 5, and the counter becomes 6.
        FileSharingManager.nextMessageId = currentIndex + 1;
        taskMessage.arg2 = currentIndex;
        manager.pendingCallbacks.put(currentIndex, callbackType);
        // The listener is registered before the message is sent, so it is already in place when
        // the message is handled.
        manager.sendMessage(taskMessage, 0);
    }
}
