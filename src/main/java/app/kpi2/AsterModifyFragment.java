package app.kpi2;

/**
 * Where a scheduled scenario stands: its id, the step and iteration it is at, when it started,
 * when it runs next (-1 when not planned) and how many retries it has made.
 */
public final class AsterModifyFragment {
    public final int identifier;
    public final int stepIndex;
    public final int iterationIndex;
    public final long scenarioId;
    public final long nextLaunch;
    public final int retry;

    public AsterModifyFragment(int identifier, int stepIndex, int iterationIndex, long scenarioId, long nextLaunch, int retry) {
        this.identifier = identifier;
        this.stepIndex = stepIndex;
        this.iterationIndex = iterationIndex;
        this.scenarioId = scenarioId;
        this.nextLaunch = nextLaunch;
        this.retry = retry;
    }
}
