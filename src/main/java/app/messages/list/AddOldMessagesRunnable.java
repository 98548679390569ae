/*
 * Merges a batch of older messages into the loader's current message list, choosing a path by
 * comparing the edges of the batch with the edges of the list. An empty list takes the batch as
 * its initial history, and an empty batch is logged and dropped. Otherwise the compareWith results
 * decide whether to reset the UI and history loading and dispatch the batch on the UI thread, add
 * it as new messages, or update existing rows.
 */
package app.messages.list;

import app.common.Log2;
import app.conversation2.FullMessageRow;

import java.util.ArrayList;

public final class AddOldMessagesRunnable implements Runnable {
    public final MessagesAsListLoader loader;
    public final ArrayList items;

    public AddOldMessagesRunnable(ArrayList items, MessagesAsListLoader loader) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public void run() {
        MessagesAsListLoader inst = this.loader;
        ArrayList<FullMessageRow> iListMessages = inst.messages;

        // handles initial history fetch
        if (iListMessages.isEmpty()) {
            inst.addNewMessagesToList(this.items, false, false);
            return;
        }

        if (this.items.isEmpty()) {
            Log2.debug("MessagesAsListLoader","MessagesAsListLoader addOldMultiItem no messages.");
            return;
        }

        // Both lists are non-empty at this point, so index 0 and size() - 1 are valid on each.
        FullMessageRow messageRowOfLastItem = (FullMessageRow) this.items.get(this.items.size() - 1);
        FullMessageRow messageRowOfFirstItem = iListMessages.get(0);
        FullMessageRow messageRowOfOldFirstItem = iListMessages.get(iListMessages.size() - 1);
        FullMessageRow firstMessageRowOfNewItems = (FullMessageRow) this.items.get(0);

        // comparing last item to the old first item
        int comparison = messageRowOfFirstItem.compareWith(messageRowOfLastItem);
        int insideComparison = firstMessageRowOfNewItems.compareWith(messageRowOfOldFirstItem);

        if (comparison == 1) {
            if (this.items.isEmpty()) {
                Log2.debug("MessagesAsListLoader","MessagesAsListLoader addOldMultiItem no messages.");
                return;
            }

            // The UI and history-loading resets run before the DispatchRunnable with code 0 is
            // queued on the UI thread.
            inst.postUiReset();
            inst.resetHistoryLoading();
            inst.runOnUiThread(new DispatchRunnable(0, inst, this.items));
        }else if(insideComparison == 1){
            inst.addNewMessagesToList(this.items,false,false);
        }else{
            inst.updateMessages(this.items);
        }
    }
}
