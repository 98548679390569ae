package app.kpi2;

import java.util.ArrayList;

import stats.StatsManager;

/**
 * Builds the triggers that feed a live stats collector.
 */
public interface TriggerFactory {

    ArrayList createTriggers(StatsManager collector);
}
