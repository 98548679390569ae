/*
 * Carries one progress sample to the main thread and publishes it there as a TimedCode event.
 */
package documents2;

import app.annotation.Events;
import app.contract2.TimedCode;

public final class ProgressRunnable implements Runnable {
    public final long totalBytes;
    public final int percent;

    public ProgressRunnable(int percent, long totalBytes) {
        this.percent = percent;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        // The two values are fixed when the runnable is built, so later progress cannot change
        // what this post sends.
        Events.post(new TimedCode(percent, totalBytes));
    }
}
