package app.messages.list;

import app.conversation2.ChatMessage2.MessageType2;
import app.conversation2.FullMessageRow;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

/**
 * Takes a call's (co-browse) message rows of a dialog off the list once the call is over
 * (OffHoursBroadcastReceiver, on the list's thread).
 */
public final class RemoveMessageTask implements Runnable {
    public final ChatMessageListRecyclerView list;
    public final String dialogId;

    public RemoveMessageTask(ChatMessageListRecyclerView list, String dialogId) {
        this.list = list;
        this.dialogId = dialogId;
    }

    @Override
    public void run() {
        MessagesAsListLoader loader = list.loader;
        for (int i = loader.messages.size() - 1; i >= 0; i--) {
            FullMessageRow row = loader.messages.get(i);
            if (row.message.type == MessageType2.QUARARA && dialogId != null && dialogId.equals(row.message.dialogId)) {
                loader.messages.remove(i);
                loader.adapter.onItemRemoved(i);
            }
        }
    }
}
