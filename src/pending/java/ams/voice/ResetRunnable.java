/*
 * Runnable that, when run, calls resetLayout on its message holder with the argument 0.
 */
package ams.voice;

public final class ResetRunnable implements Runnable {
    public final BaseMessageViewHolder holder;

    public ResetRunnable(BaseMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.resetLayout(0);
    }
}
