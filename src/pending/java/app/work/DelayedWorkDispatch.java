/*
 * Runnable that, when run, hands its stored work item to the owning controller's executor through
 * dispatch, always with the fixed second argument 3.
 */
package app.work;

import workimpl.MsisdnFormatter;

public final class DelayedWorkDispatch implements Runnable {

    public final WorkController owner;

    public final MsisdnFormatter workItem;

    public DelayedWorkDispatch(WorkController workController, MsisdnFormatter msisdnFormatter) {
        this.owner = workController;
        this.workItem = msisdnFormatter;
    }

    @Override
    public final void run() {
        this.owner.executor.dispatch(this.workItem, 3);
    }
}
