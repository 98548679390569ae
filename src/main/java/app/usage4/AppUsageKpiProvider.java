package app.usage4;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import java.util.ArrayList;

import alerting.log.LogUtils;
import app.appinfo.UsageAppInfo;
import app.kpi2.AppInfoReader;
import app.kpi2.ApplicationUsageStore;
import app.kpi2.EventRecord;
import app.kpi2.KpiProvider;
import app.kpi2.KpiProviderHost;
import app.kpi2.OptionalValue;
import app.kpi2.ScenarioListener;
import app.kpi2.ServiceSettings;
import app.kpi2.TaskManager;
import app.kpi2.UsageDatabaseHelper;
import app.kpi2.UsageEventMapper;
import app.location.client.LocationClient;
import app.sim.SimIdentifier;
import network.Generation;
import stats.SimNetworkState;

/**
 * Application usage provider ("19_APP-STATS-USAGE-PROVIDER"): while the settings are active and
 * the usage-stats access is granted, reads the foreground / background events of UsageStatsManager
 * and keeps them in the ApplicationUsage table (ApplicationUsageStore), from which the application
 * statistics read which application was in use at a given time. It fills no KPI part itself.
 */
public final class AppUsageKpiProvider extends KpiProvider {

    private static final String TAG = "V3D-APP-STATS";

    /** How often the usage events are read while the provider runs. */
    private static final long COLLECT_PERIOD_MS = 60000L;

    public final TaskManager taskManager;

    public final UsageEventMapper eventMapper;

    public final AppInfoReader appInfoReader;

    public ApplicationUsageStore store;

    public Handler handler;

    /** Time of the last event stored; the next read starts after it. */
    public long lastEventTime;

    public final Runnable collectRunnable = new Runnable() {
        @Override
        public void run() {
            collectEvents();
            Handler current = handler;
            if (current != null && started.get()) {
                current.postDelayed(this, COLLECT_PERIOD_MS);
            }
        }
    };

    public AppUsageKpiProvider(Context context,
            ServiceSettings state,
            ScenarioListener storage,
            KpiProviderHost.HostMarker listener,
            TaskManager taskManager,
            KpiProviderHost owner,
            LocationClient locationClient,
            Looper looper) {
        super(context, state, storage, owner, locationClient, looper, listener, 2);
        this.taskManager = taskManager;
        this.eventMapper = new UsageEventMapper(context);
        this.appInfoReader = new AppInfoReader(context);
    }

    @Override
    public synchronized void startKpi() {
        if (started.get()) return;
        if (!((ServiceSettings) state).active) {
            LogUtils.logInfo(TAG, "Service is disabled");
            return;
        }
        if (!isUsageAccessGranted()) {
            LogUtils.logWarning(TAG, "Miss the usage stats access to run properly");
            return;
        }
        if (store == null) {
            store = new ApplicationUsageStore(context, new UsageDatabaseHelper(context));
        }
        // Older rows are dropped; reading resumes one period back so no event is lost on a restart.
        store.deleteOldUsage();
        lastEventTime = System.currentTimeMillis() - COLLECT_PERIOD_MS;
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        started.set(true);
        handler.post(collectRunnable);
        LogUtils.logInfo(TAG, "Service is started");
    }

    @Override
    public synchronized void stopKpi() {
        if (!started.get()) return;
        Handler current = handler;
        if (current != null) {
            current.removeCallbacks(collectRunnable);
        }
        handler = null;
        started.set(false);
        LogUtils.logInfo(TAG, "Service is stopped");
    }

    public boolean isUsageAccessGranted() {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow("android:get_usage_stats",
                android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Stores the foreground (1) and background (2) events since the last one stored. */
    public void collectEvents() {
        ApplicationUsageStore current = store;
        UsageStatsManager usageStats = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (current == null || usageStats == null) return;
        long now = System.currentTimeMillis();
        UsageEvents events = usageStats.queryEvents(lastEventTime + 1, now);
        if (events == null) return;
        // The network state is not followed here: the events carry an unknown SIM and generation.
        SimNetworkState network = new SimNetworkState(SimIdentifier.UNKNOWN_SIM, now, new OptionalValue(), Generation.UNKNOWN, -1,
                false, new OptionalValue(), -1, -1);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            int type = event.getEventType();
            if (type != UsageEvents.Event.MOVE_TO_FOREGROUND && type != UsageEvents.Event.MOVE_TO_BACKGROUND) continue;
            UsageAppInfo application = readApplication(event.getPackageName());
            EventRecord record = eventMapper.mapUsageEvent(event, network, application);
            current.insertUsage(record);
            lastEventTime = Math.max(lastEventTime, event.getTimeStamp());
        }
    }

    public UsageAppInfo readApplication(String packageName) {
        try {
            return appInfoReader.readAppInfo(context.getPackageManager().getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return new UsageAppInfo(-1, packageName, packageName, "");
        }
    }

    @Override
    public EQKpiInterface enrich(EQKpiInterface kpi) {
        return kpi;
    }

    @Override
    public boolean accept(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public boolean matches3(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getDependencies() {
        return new ArrayList<>();
    }
}
