/*
 * Produces retry delays that grow geometrically from initialValue up to maxValue and stop once
 * timeoutMillis has passed since the last reset. Each nextAttempt call updates the public fields
 * current, attempts and delayMillis, and a delayMillis of -1 tells the caller to stop retrying.
 * reset restores the starting value and restarts the timeout clock.
 */
package app.backoff;

public final class ExponentialBackoff {
    public final double multiplier;
    public final int maxValue;
    public final int initialValue;
    public final int timeoutMillis;
    public int current;
    public long startNanos;
    public int attempts;
    public long delayMillis;

    public static final class Builder {
        public int initialValue;
        public double multiplier;
        public int maxValue;
        public int timeoutMillis;

    }

    public ExponentialBackoff(final Builder builder) {
        this.initialValue = builder.initialValue;
        this.multiplier = builder.multiplier;
        this.maxValue = builder.maxValue;
        this.timeoutMillis = builder.timeoutMillis;
        this.attempts = 0;
        this.reset();
    }

    public final void nextAttempt() {
        double r;
        final long dT = System.nanoTime() - this.startNanos;
        // elapsed nanoseconds converted to milliseconds
        if (dT / 1000000L > this.timeoutMillis) {
            // The time budget is used up, so the attempt count is cleared and -1 is returned as
            // the stop signal.
            this.attempts = 0;
            this.delayMillis = -1;
            return;
        }
        // With r fixed at zero, range is zero and the random value stays in [current, current+1).
        r = 0.;
        double range;
        range = this.current * r;
        double minInterval = this.current - range;
        double maxInterval = this.current + range;

        double intervalRange = maxInterval - minInterval + 1;
        double val = Math.random() * intervalRange + minInterval;
        // The cast applies to val before the multiply, so the delay is current seconds in
        // milliseconds. With initial 1, multiplier 2 and max 30, the delays are 1000, 2000, 4000,
        // 8000 and 16000, and then 30000, which hits the cap and yields -1.
        this.delayMillis = (int)val*1000;

        if (delayMillis >= this.maxValue * 1000L) {
            this.attempts = 0;
            this.delayMillis = -1;
            return;
        }
        this.attempts++;
        // Comparing against maxValue / multiplier clamps current before the multiply can pass the
        // cap, for example 16 >= 15 gives 30. The compound *= truncates the result back to int.
        if(this.current >= this.maxValue / this.multiplier) {
            this.current = this.maxValue;
        } else {
            this.current *= this.multiplier;
        }

    }

    public final void reset() {
        this.current = this.initialValue;
        this.startNanos = System.nanoTime();
        this.attempts = 0;
        this.delayMillis = 0;
    }
}
