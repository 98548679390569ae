/*
 * Runnable that, when run, asks the loader held by a LoaderHolder to check its filtered empty
 * state.
 */
package app.messages.list;

public final class RefreshViewRunnable implements Runnable {
    public final LoaderHolder loader;

    public RefreshViewRunnable(LoaderHolder loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        MessagesAsListLoader inst = loader.loader;
        inst.checkFilteredEmptyState();
    }
}
