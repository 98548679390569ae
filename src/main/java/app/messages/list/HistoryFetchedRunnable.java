/*
 * Reacts to a completed history fetch: it cancels the load state's timers, clears history loading,
 * sets historyFinished to false and asks the loader to load according to the adapter's first
 * visible position.
 */
package app.messages.list;

import app.common.Log2;

public final class HistoryFetchedRunnable implements Runnable {
    public final LoaderHolder loader;

    public HistoryFetchedRunnable(LoaderHolder loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        MessagesAsListLoader inst = loader.loader;
        MessagesAsListLoader.LoadState.cancelTimers(inst.loadState);
        inst.resetHistoryLoading();
        Log2.debug("MessagesAsListLoader_LOAD", "onHistoryFetched - checking load more from db.");
        inst.historyFinished = false;
        inst.loadAccordingToUi(inst.adapter.getFirstVisiblePosition());
    }
}
