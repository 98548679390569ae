/*
 * Click handler for a file message bubble that either hands the click to a configured bubble
 * action or opens the attachment. When a click action is present, the resolved action goes to the
 * view holder and nothing else runs. For clicks on the message image, a disconnected brand with no
 * local copy plays the preview's fail animation. Otherwise the message's dialog is taken from the
 * conversation service cache or looked up asynchronously, and a FileActionCallback performs the
 * file action with it.
 */
package app.messages.list;

import android.text.TextUtils;
import android.view.View;

import com.orange.mysosh.R;

import ams.voice.AmsConsumerFileViewHolder;
import app.chat.ui.ConversationViewCallback;
import app.common.Log2;
import app.conversation2.ChatMessage2;
import app.conversation2.ConversationService;
import app.conversation2.DialogResultListener;
import app.conversation2.DialogModel;
import app.conversation2.FullMessageRow;
import app.conversation2.MessageAttachment;
import app.messaging.callbacks.SdkInstanceHolder;
import async.AsyncRequest;

public final class FileMessageClickListener implements View.OnClickListener {

    public final MessagesAsListAdapter adapter;
    public final ChatMessage2 messageDetails;
    public final AmsConsumerFileViewHolder holder;
    public final FullMessageRow item;

    public FileMessageClickListener(MessagesAsListAdapter adapter, FullMessageRow item, AmsConsumerFileViewHolder holder, final ChatMessage2 messageDetails) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.messageDetails = messageDetails;
    }

    @Override
    public void onClick(View v) {
        final ConversationViewCallback fragmentCallback = adapter.fragmentCallback;
        // Without a fragment callback the file cannot be opened, so the click is ignored; a row
        // with no message is ignored in the same way below.
        if (fragmentCallback == null) return;

        FullMessageRow item = this.item;
        ChatMessage2 message = item.message;
        if (message == null) return;

        // The message's dialogId serves both as the dialog cache key and as the fallback file name
        // given to FileActionCallback.
        final String fileName = message.dialogId;
        final MessageAttachment fileInfo = item.fileMessage;

        // The bubble action check runs before the view id check, so a configured click action
        // applies to any clicked view; the row id is narrowed to int for the call.
        if (adapter.bubbleActionListener.hasClickAction()) {
            holder.performClickAction(adapter.bubbleActionListener.resolveClick((int) this.messageDetails.rowId, holder,fileInfo));
            return;
        }

        if (v.getId() == R.id.lpui_message_image) {
            if (fileInfo == null) {
                Log2.debug("MessagesAsListAdapter", "file message is null, cannot download or open file");
                return;
            }

            // A local copy can still be opened offline, so the fail animation plays only when the
            // brand is disconnected and localUrl is empty.
            if (!SdkInstanceHolder.getInstance().state.connections.isConnected(adapter.messageList.brandId) && TextUtils.isEmpty(fileInfo.localUrl)) {
                holder.getPreviewHolder().playFailAnimation();
            } else {
                ConversationService conversationService = SdkInstanceHolder.getInstance().state.conversationService;
                FileActionCallback callback = new FileActionCallback(this.adapter, fileName, fileInfo, message);
                // Use the cached dialog when present, otherwise query it
                DialogModel dialog = (DialogModel) conversationService.dialogsById.get(fileName);
                // A cached dialog calls onSuccess synchronously and skips the asynchronous lookup.
                if (dialog != null) {
                    callback.onSuccess(dialog);
                    return;
                }
                AsyncRequest request = conversationService.lookup(fileName);
                request.callback = new DialogResultListener(callback);
                request.execute();
            }
        }

    }
}
