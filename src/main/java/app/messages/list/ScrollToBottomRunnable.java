/*
 * Runnable that, when run, asks the loader held by a LoaderHolder to check its filtered empty
 * state; it performs no scrolling itself.
 */
package app.messages.list;

public final class ScrollToBottomRunnable implements Runnable {
    public final LoaderHolder loader;

    public ScrollToBottomRunnable(LoaderHolder loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        MessagesAsListLoader inst = this.loader.loader;
        inst.checkFilteredEmptyState();
    }
}
