/*
 * Gives focus to the conversation's message list and then to the view of its last item, if that
 * item currently has a bound view holder.
 */
package app.chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.messages.list.MessagesAsListAdapter;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

public class FocusLastMessageRunnable implements Runnable {
    public final ConversationFragment fragment;

    public FocusLastMessageRunnable(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ConversationFragment fragment = this.fragment;
        fragment.messageList.requestFocus();
        ChatMessageListRecyclerView list = fragment.messageList;
        MessagesAsListAdapter messagesAsListAdapter = list.adapter;
        if (messagesAsListAdapter != null) {
            // The position is itemCount - 1, e.g. 9 for 10 messages;
            // findViewHolderForAdapterPosition returns null when that item has no bound view, and
            // focus then stays on the list.
            RecyclerView.ViewHolder viewHolder = list.findViewHolderForAdapterPosition(messagesAsListAdapter.getItemCount() - 1);
            if (viewHolder != null) {
                viewHolder.itemView.requestFocus();
            }
        }
    }
}
