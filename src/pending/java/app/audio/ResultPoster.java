/*
 * Hands a deferred result back to its collector with isFinal true, so the retry is counted even
 * when it is still the last one pending.
 */
package app.audio;

public final class ResultPoster implements Runnable {
    public final ResultAggregator.ResultCollector collector;
    public final Boolean result;

    public ResultPoster(final ResultAggregator.ResultCollector collector, final Boolean result) {
        this.collector = collector;
        this.result = result;
    }

    @Override
    public final void run() {
        final Boolean result = this.result;
        this.collector.onResult(result, true);
    }
}
