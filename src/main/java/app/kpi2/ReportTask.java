package app.kpi2;

import stats.SimNetworkState;

/**
 * Task reporting events.
 */
public final class ReportTask implements Runnable
{
    public final EventHandler owner;
    public final SimNetworkState primary;
    public final SimNetworkState secondary;
    
    /**
     * Creates an instance.
     * @param owner Task owner.
     * @param primary First reported element.
     * @param secondary Second reported element.
     */
    public ReportTask(EventHandler owner, SimNetworkState primary, SimNetworkState secondary) {
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        // Always reports both messages under code 700 with null as the last argument.
        owner.handleEvent(700, primary, secondary, null);
    }
}
