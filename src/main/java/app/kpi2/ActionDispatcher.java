package app.kpi2;

public final class ActionDispatcher {

    public final PersistedTaskRunner owner;
    public final PersistedTaskRunner.Callback2 callback;
    public final boolean forced;
    public final int retryCount;

    public ActionDispatcher(
            PersistedTaskRunner owner, PersistedTaskRunner.Callback2 callback, boolean forced, int retryCount) {
        this.owner = owner;
        this.callback = callback;
        this.forced = forced;
        this.retryCount = retryCount;
    }

    /**
     * Only a success with nothing pending goes back to peekTask with retryCount. Otherwise the
     * callback gets success, or true whenever forced is set. For example, forced=true with
     * success=false gives onFinished(true).
     */
    public final void handleResult(boolean success, boolean pending) {
        boolean resolvedSuccess = forced | success;
        PersistedTaskRunner.Callback2 callback = this.callback;
        if (success && !pending) {
            this.owner.peekTask(this.retryCount, true, callback);
            return;
        }
        callback.onFinished(resolvedSuccess);
    }
}
