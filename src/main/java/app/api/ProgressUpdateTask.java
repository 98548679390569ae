/*
 * Runnable holding one percent and total-size pair that, when run, posts them as a TimedCode event
 * through Events.
 */
package app.api;

import app.annotation.Events;
import app.contract2.TimedCode;

public final class ProgressUpdateTask implements Runnable {
    public final int percent;
    public final long totalBytes;

    public ProgressUpdateTask(int percent, long totalBytes) {
        this.percent = percent;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        Events.post(new TimedCode(percent, totalBytes));
    }
}
