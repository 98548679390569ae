/*
 * Decides whether the last windowSize averages of a SampleTask are stable: their max to min ratio,
 * in percent, must be below thresholdPercent, and the window maximum is saved in maxSample.
 */
package app.sampling;

import java.util.concurrent.Callable;

/**
 * Sampling task checking for stability
 */
public final class StopCheckTask implements Callable<Boolean> {
    public final SampleTask task;

    public StopCheckTask(SampleTask task) {
        this.task = task;
    }

    @Override
    public Boolean call() {
        boolean result = false;
        if (task.averages != null && task.averages.size() >= task.windowSize) {
            int start = task.averages.size() - task.windowSize;
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (int i = start; i < task.averages.size(); i++) {
                int num = task.averages.get(i);
                if (num < min)
                    min = num;
                if (num > max)
                    max = num;
            }
            task.maxSample = max;
            // With min 100, max 102 and threshold 103 this gives 102 < 103, so stable; a zero
            // minimum yields Infinity or NaN and never passes.
            result = 100.0 * max / min < task.thresholdPercent;
        }
        return result;
    }
}
