/*
 * Runnable that, when run, sets the adapter's scrollToBottomPending flag back to false each time
 * it is posted.
 */
package app.messages.list;

public final class ResetLoadingFlagRunnable implements Runnable {
    public final MessagesAsListAdapter adapter;

    public ResetLoadingFlagRunnable(MessagesAsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.scrollToBottomPending = false;
    }
}
