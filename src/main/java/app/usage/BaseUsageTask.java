/*
 * Runs one traffic-collection pass and persists the resulting snapshot. execute loads the snapshot
 * saved for taskId. Without one, it requests a first snapshot from time 0 to now and returns no
 * rows. Otherwise it hands the saved snapshot to the subclass's buildSnapshot, which fills the
 * returned list. The current snapshot lives in the snapshot field, which saveSnapshot writes, so
 * saveSnapshot does something only after execute has set it.
 */
package app.usage;

import android.content.Context;
import android.os.RemoteException;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import alerting.log.LogUtils;
import app.persist.PersistedFile;
import app.totals.TotalsMap;
import app.tracking.Tracker;

import app.kpi2.ArrayListExecutor;
import app.kpi2.PersistedTrafficSnapshot;
import app.kpi2.InstalledApps;
import app.kpi2.PlaceholderP;
import app.kpi2.TrafficSnapshot;
import app.kpi2.UsageRequest;
import app.kpi2.VolumeDataFileFactory;

public abstract class BaseUsageTask implements ArrayListExecutor {

    public final Tracker tracker;
    public final int taskId;
    public final String tag;
    public final boolean usageQuery;
    public final UsageRepository repository;
    public final VolumeDataFileFactory store;
    public final InstalledApps installedApps;
    public final TotalsMap totals;
    /**
     * Null until execute runs; each call to execute replaces it.
     */
    public TrafficSnapshot snapshot = null;

    public BaseUsageTask(@NotNull Context activity,
                         int taskId,
                         @NotNull String tag,
                         @NotNull UsageRepository repository,
                         @NotNull VolumeDataFileFactory store,
                         boolean isOnDemand) {
        this.installedApps = new InstalledApps(activity);
        this.totals = new TotalsMap();
        this.tracker = new Tracker();
        this.taskId = taskId;
        this.tag = tag;
        this.usageQuery = isOnDemand;
        this.store = store;
        this.repository = repository;
    }

    /**
     * Writes the snapshot to the file chosen by its type; a write failure is logged and not
     * rethrown.
     */
    public final void saveSnapshot() {
        if (this.snapshot != null) {
            TrafficSnapshot current = this.snapshot;
            // Log text only: the parsing method is written as the constant 3 and the type is
            // labelled as the subscription id.
            String description = "Snapshot{mParsingMethodUsed=3, mSubscriptionId='" + current.type + "', mSubscriberId='" + current.subscriberId
                    + "', mBeginTimestampInMillis=" + current.beginTimestampInMillis + ", mEndTimestampInMillis=" + current.endTimestampInMillis + "}";
            LogUtils.logInfo("V3D-APP-STATS", "Will save snapshot " + description);
            TrafficSnapshot saved = this.snapshot;
            PersistedTrafficSnapshot configHolder = new PersistedTrafficSnapshot(saved);
            VolumeDataFileFactory store = this.store;
            LogUtils.logVerbose("V3D-APP-STATS", "save()");
            try {
                store.getVolumeDataFile(saved.type).write(configHolder);
            }
            catch (Exception exception) {
                LogUtils.logError("V3D-APP-STATS", "Failed to persist app vol data (" + exception + ")");
            }
        }
    }

    @Override
    public final ArrayList execute() throws RemoteException {
        LogUtils.logWarning("V3D-APP-STATS", "Start task (" + Thread.currentThread().getName() + ", " + Thread.currentThread().getId() + ")");

        int taskId = this.taskId;
        VolumeDataFileFactory store = this.store;
        // Stays null when the file cannot be obtained or its text cannot be parsed, which sends
        // execute down the first-run path.
        PersistedTrafficSnapshot configHolder = null;
        try {
            PersistedFile persistedFile = store.getVolumeDataFile(taskId);
            Object loaded = null;
            try {
                String json = PersistedFile.readText((File) persistedFile.file);
                loaded = ((Gson) persistedFile.gson).fromJson(json, PersistedTrafficSnapshot.class);
            }
            catch (Exception ignored) {
                // unreadable data counts as no saved snapshot
            }
            configHolder = (PersistedTrafficSnapshot) loaded;
        }
        catch (Exception exception) {
            LogUtils.logError("V3D-APP-STATS", "Failed to load app vol persisted data (" + exception + ")");
        }

        ArrayList result = new ArrayList();
        // First run: counters from time 0 to now for the installed apps become the baseline. No
        // rows are produced because there is nothing to subtract from.
        if (configHolder == null) {
            ArrayList appsInfo = this.installedApps.collectApps(new PlaceholderP());
            long endTimestampInMillis = System.currentTimeMillis();
            System.currentTimeMillis();

            UsageRequest usageRequest =
                    new UsageRequest(appsInfo, 0L, endTimestampInMillis, this.tag, this.taskId);
            this.snapshot = repository.request(usageRequest);
        }
        else {
            // sets the snapshot value
            this.snapshot = this.buildSnapshot(configHolder.config, System.currentTimeMillis(), result);
        }

        // On-demand runs keep counters and timestamps but replace the subscriber id with tag and
        // the app list with a fresh collection.
        if (this.usageQuery) {
            ArrayList appsInfo = this.installedApps.collectApps(new PlaceholderP());
            this.snapshot = new TrafficSnapshot(this.tag, this.snapshot.type, this.snapshot.beginTimestampInMillis, this.snapshot.endTimestampInMillis, this.snapshot.global, this.snapshot.applications, appsInfo);
        }

        return result;
    }


    /**
     * Implementations turn the time from the saved snapshot up to endTimeInMillis into rows added
     * to list, and return the snapshot to keep.
     */
    public abstract TrafficSnapshot buildSnapshot(@NotNull final TrafficSnapshot trafficSnapshot,
                                                  long endTimeInMillis,
                                                  @NotNull final ArrayList list) throws RemoteException;
}
