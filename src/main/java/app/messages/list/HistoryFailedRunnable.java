/*
 * Handles a failed history fetch on the loader held by a LoaderHolder: it sets historyFinished to
 * true so the failure is recorded, then clears the history loading state.
 */
package app.messages.list;

import app.common.Log2;

public final class HistoryFailedRunnable implements Runnable {
    public final LoaderHolder loader;

    public HistoryFailedRunnable(LoaderHolder loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Log2.debug("MessagesAsListLoader_LOAD", "onHistoryFetchedFailed - resetting loading/ marking as failed");
        MessagesAsListLoader inst = loader.loader;
        inst.historyFinished = true;
        inst.resetHistoryLoading();
    }
}
