/*
 * Gives the user-interface layer one entry point to six KPI and statistics tables held by a shared
 * ScheduledTask container. The constructor registers the module as a listener on that container,
 * and the container's onConfigure callback fetches each table by class. Listener add and remove
 * calls and age-based deletes are then routed to the matching table, and they are skipped while
 * that table is missing. clear closes the container itself.
 */
package app.kpi2;

import android.content.Context;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import alerting.log.LogUtils;
import app.cube.dimension.CubeEventRecorder;
import app.errors.CheckedFailureException;
import event.model.EventType2;
import app.stats2.DateStatsStore;

/** @noinspection UnusedDeclaration*/
public final class UiDataModule extends BaseManager implements CubeRegistry.RegistryListener, EventCallbacks {
    /**
     * Every cache stays null until onConfigure fetches it from the container. Each method below
     * then does nothing, or returns false.
     */
    public DbStore networkCache;
    public ScanKpi scanCache;
    public TechnoTable voiceCache;
    public CubeEventRecorder cellCache;
    public KpiTable kpiCache;
    public DateStatsStore sessionCache;
    /**
     * Shared container: this module registers on it and also closes it in clear.
     */
    public final ScheduledTask dependencyContainer;

    public UiDataModule(Context context, AlwaysSupportedOption alwaysSupportedOption, ScheduledTask dependencyContainer) {
        super(context, alwaysSupportedOption);
        this.dependencyContainer = dependencyContainer;
        // This registration is what later brings the onConfigure call that fills the caches; it
        // hands out this before the constructor has finished.
        dependencyContainer.addListener(this);
    }

    @Override // app.kpi2.EventCallbacks
    public final void addCallListener(CallbackAdapter callbackAdapter) {
        // Call listeners go to the KPI table. Each add and remove pair uses the same field, so a
        // remove reaches the table its listener was added to.
        KpiTable kpiTable = this.kpiCache;
        if (kpiTable != null) {
            kpiTable.addListener(callbackAdapter);
        }
    }

    @Override // app.kpi2.EventCallbacks
    public final void addServiceListener(ServiceCallbackAdapter serviceCallbackAdapter) {
        // Service listeners attach to the network store, while service-disconnect listeners attach
        // to the scan table.
        DbStore dbStore = this.networkCache;
        if (dbStore != null) {
            dbStore.addListener(serviceCallbackAdapter);
        }
    }

    @Override // app.kpi2.EventCallbacks
    public final void addForwardingListener(ForwardingListener forwardingListener) {
        // Forwarding listeners attach to the cell event recorder.
        CubeEventRecorder cellKpi = this.cellCache;
        if (cellKpi != null) {
            cellKpi.addListener(forwardingListener);
        }
    }

    @Override // app.kpi2.EventCallbacks
    public final boolean deleteSessionRecord(long j) {
        // true means the table was present and deleteOlderThan was called, not that any rows were
        // removed; false means this cache has not been filled.
        DateStatsStore sessionKpi = this.sessionCache;
        if (sessionKpi == null) {
            return false;
        }
        // j is passed on unchanged as the cutoff, in whatever unit the table expects.
        sessionKpi.deleteOlderThan(j);
        return true;
    }

    @Override // app.kpi2.EventCallbacks
    public final void removeCallListener(CallbackAdapter callbackAdapter) {
        KpiTable kpiTable = this.kpiCache;
        if (kpiTable != null) {
            kpiTable.removeListener(callbackAdapter);
        }
    }

    @Override // app.kpi2.EventCallbacks
    public final boolean deleteScanRecord(long j) {
        ScanKpi scanKpi = this.scanCache;
        if (scanKpi == null) {
            return false;
        }
        scanKpi.deleteOlderThan(j);
        return true;
    }

    @Override // app.kpi2.EventCallbacks
    public final boolean deleteCellRecord(long j) {
        CubeEventRecorder cellKpi = this.cellCache;
        if (cellKpi == null) {
            return false;
        }
        cellKpi.deleteOlderThan(j);
        return true;
    }

    @Override // app.kpi2.EventCallbacks
    public final void removeServiceListener(ServiceCallbackAdapter serviceCallbackAdapter) {
        DbStore dbStore = this.networkCache;
        if (dbStore != null) {
            dbStore.removeListener(serviceCallbackAdapter);
        }
    }

    @Override // app.kpi2.EventCallbacks
    public final void addProxyListener(ProxyListener proxyListener) {
        // Proxy listeners attach to the TechnoTable held in voiceCache.
        TechnoTable technoTable = this.voiceCache;
        if (technoTable != null) {
            technoTable.addListener(proxyListener);
        }
    }

    @Override // app.kpi2.EventCallbacks
    public final void addRemoteCallback(RemoteCallbackWrapper remoteCallbackWrapper) {
        // Remote callbacks attach to the date stats store.
        DateStatsStore sessionKpi = this.sessionCache;
        if (sessionKpi != null) {
            sessionKpi.addListener(remoteCallbackWrapper);
        }
    }

    @Override // app.kpi2.EventCallbacks
    public final void addServiceDisconnectListener(ServiceDisconnectListener serviceDisconnectListener) {
        ScanKpi scanKpi = this.scanCache;
        if (scanKpi != null) {
            scanKpi.addListener(serviceDisconnectListener);
        }
    }

    @Override // app.kpi2.CubeRegistry.RegistryListener
	public final void onConfigure() {
        // The fetches run in this order. If one throws, the caches already assigned keep their
        // tables and the rest stay null; for example, a failure on TechnoTable leaves only
        // networkCache and scanCache set.
        ScheduledTask cubeRegistry = this.dependencyContainer;
        try {
            this.networkCache = (DbStore) cubeRegistry.getCube(DbStore.class);
            this.scanCache = (ScanKpi) cubeRegistry.getCube(ScanKpi.class);
            this.voiceCache = (TechnoTable) cubeRegistry.getCube(TechnoTable.class);
            this.cellCache = (CubeEventRecorder) cubeRegistry.getCube(CubeEventRecorder.class);
            this.kpiCache = (KpiTable) cubeRegistry.getCube(KpiTable.class);
            this.sessionCache = (DateStatsStore) cubeRegistry.getCube(DateStatsStore.class);
        } catch (CheckedFailureException unused) {
            // The failure is only logged; callers see the partial state only through false returns
            // and skipped calls.
            LogUtils.logError("V3D-EQ-UI-DATA", "Failed to init cube data (NotInitializedException)");
        }
    }

    @Override // app.kpi2.EventCallbacks
    public final void clear() {
        // Closes the shared container but leaves the cache fields pointing at their tables.
        this.dependencyContainer.close();
    }

    @Override // app.kpi2.BaseManager
    public final String getName() {
        return "USER_INTERFACE_DATA";
    }

    @Override // app.kpi2.EventCallbacks
    public final void removeServiceDisconnectListener(ServiceDisconnectListener serviceDisconnectListener) {
        ScanKpi scanKpi = this.scanCache;
        if (scanKpi != null) {
            scanKpi.removeListener(serviceDisconnectListener);
        }
    }

    @Override // app.kpi2.EventCallbacks
    public final void removeProxyListener(ProxyListener proxyListener) {
        TechnoTable technoTable = this.voiceCache;
        if (technoTable != null) {
            technoTable.removeListener(proxyListener);
        }
    }

    /**
     * Nothing to start. The caches arrive through onConfigure.
     */
    @Override // app.kpi2.BaseManager
    public final void doStart() {
    }

    /**
     * Configuration events are ignored; the tables arrive through the container's onConfigure.
     */
    @Override // app.kpi2.BaseManager
    public final void doConfigure(EventType2 eventType2) {
    }

    @Override // app.kpi2.EventCallbacks
    public final boolean deleteKpiRecord(long j) {
        KpiTable kpiTable = this.kpiCache;
        if (kpiTable == null) {
            return false;
        }
        kpiTable.deleteOlderThan(j);
        return true;
    }

    /**
     * The database-creation callback is ignored because this module creates no tables.
     */
    @Override // app.kpi2.CubeRegistry.RegistryListener
	public final void onCreate(SQLiteDatabase sQLiteDatabase) {
    }

    @Override // app.kpi2.EventCallbacks
    public final boolean deleteVoiceRecord(long j) {
        TechnoTable technoTable = this.voiceCache;
        // Follows the same contract as the other deletes, with the null test written the other way
        // round.
        if (technoTable != null) {
            technoTable.deleteOlderThan(j);
            return true;
        }
        return false;
    }

    @Override // app.kpi2.EventCallbacks
    public final boolean deleteNetworkRecord(long j) {
        DbStore dbStore = this.networkCache;
        if (dbStore == null) {
            return false;
        }
        dbStore.deleteOlderThan(j);
        return true;
    }

    @Override // app.kpi2.EventCallbacks
    public final void removeRemoteCallback(RemoteCallbackWrapper remoteCallbackWrapper) {
        DateStatsStore sessionKpi = this.sessionCache;
        if (sessionKpi != null) {
            sessionKpi.removeListener(remoteCallbackWrapper);
        }
    }

    @Override // app.kpi2.EventCallbacks
    public final void removeForwardingListener(ForwardingListener forwardingListener) {
        CubeEventRecorder cellKpi = this.cellCache;
        if (cellKpi != null) {
            cellKpi.removeListener(forwardingListener);
        }
    }
}
