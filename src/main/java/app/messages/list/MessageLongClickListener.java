/*
 * Long-click handler for a message bubble. It asks the adapter's bubbleActionListener to resolve a
 * long-click action from the message row id narrowed to int, the view holder and the file
 * attachment, and lets the holder consume that action.
 */
package app.messages.list;

import android.view.View;

import ams.voice.AmsConsumerFileViewHolder;
import app.conversation2.FullMessageRow;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final MessagesAsListAdapter adapter;
    public final FullMessageRow item;
    public final AmsConsumerFileViewHolder holder;

    public MessageLongClickListener(MessagesAsListAdapter adapter, FullMessageRow item, AmsConsumerFileViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return holder.consumeLongClick(adapter.bubbleActionListener.resolveLongClick((int) item.message.rowId, holder, item.fileMessage));
    }
}
