/*
 * Runs a timed sampling loop in the background. Every 50 ms the subclass refreshes samples in
 * beforeSample, the list passes through the registered filters, index 3 of the surviving arrays is
 * averaged and progress is published. A StopCheckTask submitted to a single-thread executor each
 * step reads the growing averages to decide whether the window is stable. The loop also ends when
 * the phase time or byte limit runs out, and pending HTTP calls are cancelled on exit.
 */
package app.sampling;

import android.os.SystemClock;

import app.filter.ArrayListFilter;
import app.filter.PercentileRangeFilter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Call;

public abstract class SampleTask extends ProgressTask {
    public final boolean keepMax;
    public ArrayList<long[]> samples = null;
    public ArrayList<Integer> averages = null;
    public long total = 0;
    public int maxValue = -1;
    public int maxSample = -1;
    /**
     * Both defaults are replaced in doInBackground; windowSize counts 50 ms steps, not seconds.
     */
    public int windowSize = 60;
    public int thresholdPercent = 3;
    public ArrayList filters = null;
    public final CopyOnWriteArrayList<Call> calls = new CopyOnWriteArrayList<>();
    public boolean filtersChanged = false;

    public SampleTask(final String primaryLabel,final String secondaryLabel, final boolean isPrimary) {
        super(primaryLabel, secondaryLabel, isPrimary);
        // With keepMax false, a filter change makes maxValue follow the latest average instead of
        // the running maximum.
        keepMax = false;
        samples = new ArrayList<>();
        averages = new ArrayList<>();
        total = 0;
        maxValue = 0;
        filters = new ArrayList<>();
    }

    public abstract boolean shouldStart(int threads, int style);

    public abstract void beforeSample();

    /**
     * Only calls already executed are cancelled, but every entry is removed; the copy-on-write
     * list iterates a snapshot, so removing inside the loop is allowed.
     */
    public final void cancelCalls() {
        for (Call call : calls) {
            if (call != null && call.isExecuted()) {
                call.cancel();
            }
            calls.remove(call);
        }
    }

    public final void addFilter(PercentileRangeFilter filter) {
        filters.add(filter);
        filtersChanged = true;
    }

    @Override
    public final Integer[] doInBackground(Long... params) {
        int threads = params[2].intValue();
        int style = params[1].intValue();
        int phase = params[0].intValue();
        rate = params[3].intValue();
        long maxBytes = params[4];
        // For example, 3 seconds gives 3 * 1000 / 50 = 60 steps.
        windowSize = params[5].intValue() * 1000 / 50;
        // Stored as a ratio in percent, so 3 becomes 103 for comparison with max/min.
        thresholdPercent = params[6].intValue()+100;
        long start = System.currentTimeMillis();
        if (listener != null)
            listener.onStart();
        if (!shouldStart(threads, style)) {
            // -1 is reported by onPostExecute as a phase error.
            return new Integer[]{-1};
        }

        long runningMs = 0;
        // For example, 10000 ms gives 200 steps at most; the elapsed-time check can end the loop
        // sooner.
        int steps = (int) (phase / 50);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        for (int i = 0; i < steps; i++) {
            if (runningMs >= phase) {
                break;
            }
            Future<Boolean> check = executor.submit(new StopCheckTask(this));
            if (this.isCancelled()) {
                running = false;
                executor.shutdown();
                cancelCalls();
                // Returning null on cancellation is fine because AsyncTask then calls onCancelled
                // instead of onPostExecute.
                return null;
            }

            long timePassed = System.currentTimeMillis() - start;
            runningMs = timePassed;
            // Time progress on the rate scale: 5000 ms of 10000 with rate 200 gives 100.
            int percentage = (int) (runningMs * rate / phase);

            int percentageByLimit = 0;
            if (maxBytes > 0) {
                // Byte progress on the same scale; once total passes maxBytes the loop stops.
                percentageByLimit = (int) (rate * this.total / maxBytes);
                if (this.total > maxBytes) {
                    break;
                }
            }

            int displayPercentage = Math.max(percentageByLimit, percentage);

            beforeSample();

            // Filters run in the order they were added, each taking the previous output.
            ArrayList out = samples;
            for (int j = 0; j < filters.size(); j++) {
                out = ((ArrayListFilter) filters.get(j)).filter(out);
            }

            int avg = 0;
            if (out != null && out.size() > 0) {
                int alen = out.size();
                long sum = 0;
                for (int j = alen - 1; j >= 0; j--) {
                    sum += ((long[]) out.get(j))[3];
                }
                // Mean of index 3 over the filtered samples, or 0 when no sample survives.
                avg = (int) (sum == 0 ? 0 : sum / alen);
            }

            averages.add(avg);

            if (filtersChanged && !this.keepMax) {
                maxValue = avg;
            } else {
                maxValue = Math.max(avg, maxValue);
            }
            Integer[] progress = new Integer[]{displayPercentage, avg};
            publishProgress(progress);
            SystemClock.sleep(50);
            try {
                // Waits for the stability check submitted at the top of this step; a stable window
                // sets maxValue to that window's maximum and stops.
                boolean isStable = check.get();
                if (isStable) {
                    maxValue = maxSample;
                    break;
                }
            } catch (ExecutionException | InterruptedException e) {
                // A failed check is ignored and sampling continues.
                e.getLocalizedMessage();
            }
        }
        running = false;
        executor.shutdown();

        cancelCalls();

        // Final progress is reported at the full scale together with maxValue.
        Integer[] progress = new Integer[]{rate, maxValue};
        publishProgress(progress);

        // Result is the maximum and the running total cut to int.
        return new Integer[]{maxValue, (int) total};
    }
}
