package app.kpi2;

/**
 * Adaptive timer settings of an SSM scenario: the pause between iterations lies between minTimer
 * and maxTimer, driven by the distance covered (gpsDistance). The no-argument form is the disabled
 * timer of a scenario that has none.
 */
public final class AdaptiveTimerSettings {
    public final boolean enabled;
    public final int minTimer;
    public final int maxTimer;
    public final int gpsDistance;
    public final int maxIteration;
    public final int defaultTimer;

    public AdaptiveTimerSettings(boolean enabled, int minTimer, int maxTimer, int gpsDistance, int maxIteration, int defaultTimer) {
        this.enabled = enabled;
        this.minTimer = minTimer;
        this.maxTimer = maxTimer;
        this.gpsDistance = gpsDistance;
        this.maxIteration = maxIteration;
        this.defaultTimer = defaultTimer;
    }

    public AdaptiveTimerSettings() {
        this(false, 0, 0, 0, 0, 0);
    }
}
