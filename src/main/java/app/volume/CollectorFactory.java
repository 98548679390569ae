/*
 * Builds the trigger list for a StatsManager, choosing triggers from two settings fixed at
 * construction. The usage stats permission watcher and the tethering trigger are always included.
 * The radio bearer trigger is added only when enabled is set, and the screen polling trigger
 * unless mode is -1, with its flag true only for mode 1. AppVolumeProvider passes its settings'
 * secure flag as enabled and its slot as mode.
 */
package app.volume;

import android.content.Context;

import java.util.ArrayList;

import app.kpi2.Api29AwareFactory;
import app.kpi2.KpiProviderHost;
import app.kpi2.SubscriptionResolver;
import app.kpi2.TriggerFactory;
import app.kpi2.UsageStatsPermissionWatcher;
import app.trigger.RadioBearerTrigger;
import app.trigger.ScreenPollingTrigger;
import app.trigger.TetheringTrigger;
import stats.StatsManager;

// Builds the triggers used by the stats collector
public final class CollectorFactory implements TriggerFactory {

    public final Context context;

    public final KpiProviderHost volume;

    public final boolean enabled;

    public final int mode;

    public final SubscriptionResolver store;

    public CollectorFactory(Context context,
            KpiProviderHost volume,
            boolean enabled,
            int mode,
            Api29AwareFactory store) {

        super();

        this.context = context;
        this.volume = volume;

        this.enabled = enabled;
        this.mode = mode;

        this.store = store;
    }

    /**
     * Returns a new list on each call, in the order permission watcher, radio bearer, tethering,
     * screen polling.
     */
    @Override
    public final ArrayList createTriggers(StatsManager collector) {

        ArrayList triggers = new ArrayList();

        triggers.add(new UsageStatsPermissionWatcher(context, collector));

        // Only added when enabled
        if (enabled) {

            triggers.add(new RadioBearerTrigger(volume, collector));
        }

        triggers.add(new TetheringTrigger(volume, store, collector));

        // Skipped when mode is -1, mode 1 turns the flag on
        if (mode != -1) {

            triggers.add(new ScreenPollingTrigger(volume, store,
                    mode == 1, collector));
        }

        return triggers;
    }
}
