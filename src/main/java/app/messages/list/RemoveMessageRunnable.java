/*
 * Removes the first message whose eventId equals the given id from the loader's list and tells the
 * adapter which position was removed.
 */
package app.messages.list;

import java.util.ListIterator;

import app.conversation2.FullMessageRow;

public final class RemoveMessageRunnable implements Runnable {
    public final LoaderHolder loader;
    public final String messageId;

    public RemoveMessageRunnable(LoaderHolder loader, String messageId) {
        this.loader = loader;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        MessagesAsListLoader inst = loader.loader;

        // i counts positions as the iterator advances; index stays -1 when nothing matches, and
        // then no adapter notification is sent.
        int index = -1, i = 0;

        ListIterator<FullMessageRow> it = inst.messages.listIterator();
        while (it.hasNext()) {
            FullMessageRow fullMessageRow = it.next();
            if (fullMessageRow.message.eventId.equals(messageId)) {
                // Removing through the iterator avoids the ConcurrentModificationException that a
                // direct list removal would cause during iteration.
                it.remove();
                index = i;
                break;
            }
            i++;
        }

        if (index != -1 && inst.adapter != null) {
            inst.adapter.onItemRemoved(index);
        }
    }
}
