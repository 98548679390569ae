/*
 * Runnable that broadcasts a TimedCode event carrying the percentage and total content length
 * through Events; MainThreadProgressListener posts it to the main looper.
 */
package app.billpdf;

import app.annotation.Events;

import app.contract2.TimedCode;

public final class ProgressNotifier implements Runnable {
    public final int progress;
    public final long total;

    public ProgressNotifier(int i, long j) {
        progress = i;
        total = j;
    }

    @Override
    public final void run() {
        Events.post(new TimedCode(progress, total));
    }
}
