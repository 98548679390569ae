/*
 * Handles per-app data-volume collection events on the handler's looper, one at a time under the
 * shared LOCK. For each event it picks a task by action code and runs it to get VolumeBucket
 * entries, then splits them with ListPartitioner. The second part goes through each command built
 * by CommandFactory, and the first part followed by the transformed rest is handed to the
 * AppVolumeProvider. A missing repository, an unknown action code and exceptions from the
 * processing are reported through onCollectError, and the optional latch is counted down after any
 * of these outcomes.
 */
package app.volume;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;

import app.kpi2.ArrayListExecutor;
import app.kpi2.DeviceSupport;
import app.kpi2.EventHandler;
import app.kpi2.ListPartitioner;
import app.kpi2.ListTransformer;
import app.kpi2.OptionalValue;
import app.kpi2.UsageStatsProvider;
import app.kpi2.UsageTaskFactory;
import app.kpi2.VolumeDataFileFactory;
import app.kpi2.VolumeDeleteTask;
import app.messaging.callbacks.CommandFactory;
import app.usage.AppUsageTask;
import app.usage.BaseUsageTask;
import alerting.log.LogUtils;
import stats.SimNetworkState;
import app.usage.UsageRepository;

public final class StatsActionHandler extends EventHandler {

    private static final String APP_VOL_TITLE = "V3D-APP-STATS";

    /**
     * Static, so events are serialized across every instance of this handler, not only within one
     * looper.
     */
    public static final Object LOCK = new Object();

    public final AppVolumeProvider listener;
    public final VolumeDataFileFactory dataProvider;

    /**
     * Forwarded to CommandFactory.buildCommands on every event.
     */
    public final boolean enableExtras;
    public final CommandFactory paramsBuilder;
    public final ListPartitioner splitter;
    public final UsageTaskFactory actionFactory;
    public final UsageStatsProvider parser;
    public final Context context;

    public StatsActionHandler(Looper looper, Context context, VolumeDataFileFactory dataProvider, boolean enableExtras, AppVolumeProvider listener) {
        super(looper);
        this.context = context;
        this.actionFactory = new UsageTaskFactory();
        this.parser = new UsageStatsProvider((Context) context);
        this.paramsBuilder = new CommandFactory();
        this.enableExtras = enableExtras;
        this.listener = listener;
        this.dataProvider = dataProvider;
        this.splitter = new ListPartitioner();
    }

    @Override
    public final void handleEvent(int action, SimNetworkState message1, SimNetworkState message2, CountDownLatchHolder holder) {
        // The lock is held for the whole event, including the listener callbacks and the latch
        // countdown.
        synchronized (LOCK) {
            LogUtils.logVerbose(APP_VOL_TITLE, "perform a new action " + action + " with params " + message1 + " / " + message2);
            UsageRepository usageRepository = this.parser.getUsageStatsSource();
            if (usageRepository != null) {
                // message2 must be non-null with a target and a subscriber. Its slot index selects
                // the persisted data file, and its subscriber value is cast to String for the
                // usage tasks.
                int targetId = message2.target.slotIndex;
                OptionalValue message = message2.subscriber;
                ArrayListExecutor action1;
                switch (action) {
                    // Action 500 first deletes the slot's persisted volume file and then falls
                    // through to build the same task as 100 to 950. A failed delete is only
                    // logged.
                    case 500:
                        if (!this.dataProvider.getVolumeDataFile(targetId).delete()) {
                            LogUtils.logWarning(APP_VOL_TITLE, "Couldn't delete app vol persisted data");
                        }
                        // falls through
                    case 100:
                    case 200:
                    case 300:
                    case 400:
                    case 700:
                    case 950:
                        action1 = new AppUsageTask(this.context, targetId, (String) message.value, usageRepository, this.dataProvider, false);
                        break;
                    // 600 differs only in passing true as the last AppUsageTask argument.
                    case 600:
                        action1 = new AppUsageTask(this.context, targetId, (String) message.value, usageRepository, this.dataProvider, true);
                        break;
                    // 1000 runs a VolumeDeleteTask for the slot instead of a usage task.
                    case 1000:
                        action1 = new VolumeDeleteTask(this.dataProvider, targetId);
                        break;
                    // Any other code, for example 800, leaves action1 null and is reported as an
                    // error below.
                    default:
                        action1 = null;
                        break;
                }
                if (action1 != null) {
                    try {
                        ArrayList bucketList = action1.execute();
                        boolean supported = DeviceSupport.isSupported(this.context);
                        ArrayList commands = CommandFactory.buildCommands(message1, message2, supported, this.enableExtras);
                        // The first part reaches the listener unchanged. The second part passes
                        // through the commands in their returned order, with each command's output
                        // feeding the next.
                        Pair splitVolume = ListPartitioner.partition(bucketList);
                        ArrayList remaining = (ArrayList) splitVolume.second;
                        for (Object command : commands) {
                            remaining = ((ListTransformer) command).transform(remaining);
                        }
                        AppVolumeProvider listener = this.listener;
                        ActionList actionList = new ActionList();
                        actionList.addAll((Collection) splitVolume.first);
                        actionList.addAll(remaining);
                        boolean retCode = listener.onNewDataCollected2(actionList);
                        // The snapshot is saved only after the listener accepts the list by
                        // returning true, and only for BaseUsageTask instances.
                        if (retCode && action1 instanceof BaseUsageTask) {
                            ((BaseUsageTask) action1).saveSnapshot();
                        }
                    } catch (Exception error) {
                        // Failures from the task, the transforms, the listener or saveSnapshot all
                        // end here. If the failure comes before onNewDataCollected2, no list is
                        // delivered.
                        this.listener.onCollectError(error, error.getMessage());
                    }
                } else {
                    this.listener.onCollectError(null, "No action found to perform");
                }
            } else {
                this.listener.onCollectError(null, "No parser available for this device");
            }

            // holder may be null when nobody waits. The countdown happens while LOCK is still
            // held, after all callbacks for this event.
            if (holder != null) {
                holder.latch.countDown();
            }
        }
    }
}
