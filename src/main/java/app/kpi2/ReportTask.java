package app.kpi2;

import stats.Message2;

/**
 * Task reporting events.
 */
public final class ReportTask implements Runnable
{
    public final EventHandler owner;
    public final Message2 primary;
    public final Message2 secondary;
    
    /**
     * Creates an instance.
     * @param owner Task owner.
     * @param primary First reported element.
     * @param secondary Second reported element.
     */
    public ReportTask(EventHandler owner, Message2 primary, Message2 secondary) {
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
