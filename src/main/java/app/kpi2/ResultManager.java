/*
 * Stores KPI results in ORMLite tables, gated by per "mode-service" flags kept in
 * SharedPreferences. saveKpi can first feed the cube tables and observers. It then saves the row
 * only if addEvents has enabled that pair, and after each save it runs four storage checks that
 * broadcast storage alerts. The setter and getter methods with interface names persist three
 * storage limits (minimum megabytes, minimum percent free, maximum days) in the same preferences
 * file, and -1 means the limit is unset. The delete methods use dataClass to choose the table,
 * then remove rows by mode, by session id, or both.
 */
package app.kpi2;

import alerting.log.LogUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import app.cube.dimension.CubeEventRecorder;
import app.error.ApiError;
import app.error.TestErrorException;
import app.error.TestException;
import app.errors.CheckedFailureException;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;
import com.v3d.zalveren.internal.kpi.base.EQPingKpi;
import app.input.RadioInput;
import config.ServiceInfo;
import network.EQSimStatus;
import app.test.KpiMode;
import app.test.TestType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseFieldConfig;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQApplicationStatisticsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import event.model.EventType2;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ResultManager extends BaseManager implements SessionState {
    public final BroadcastSender broadcaster;
    public final KpiProviderHost kpiRunner;
    public final SdkConfig config2;
    public final KpiResultObservable observable;
    public final KpiDatabaseHelper dbHelper;
    /**
     * One preferences file holds both the int storage limits and the boolean flags whose keys are
     * "mode-service".
     */
    public final SharedPreferences prefs;

    public ResultManager(Context context, AlwaysEnabledSettings settings, BroadcastSender broadcaster, KpiProviderHost kpiRunner, SdkConfig config2, KpiResultObservable observable) {
        super(context, settings);
        LogUtils.logInfo("V3D-EQ-DB", "Init result manager");
        this.prefs = this.appContext.getSharedPreferences("com.v3d.vallelix.PREF_SDK_RESULTS", 0);
        this.broadcaster = broadcaster;
        this.kpiRunner = kpiRunner;
        this.config2 = config2;
        this.observable = observable;
        // Every Dao lookup, delete and table clear in this class goes through this shared database
        // helper.
        this.dbHelper = AppDatabases.getInstance().settings.contextHelper;
    }

    /**
     * Set the minimum storage on the db
     *
     * @param minSize size in Mb
     */
    @Override
    public void setSampleCount(int minSize) {
        LogUtils.logInfo("V3D-EQ-MANAGER", "Service set min storage size " + minSize);
        prefs.edit().putInt("com.v3d.vallelix.PREF_SDK_RESULTS_MIN_STORAGE", minSize).apply();
    }

    /**
     * Set the minimum storage pecentage
     *
     * @param minPercent percent of the available memory
     */
    @Override
    public void setRetryCount(int minPercent) {
        LogUtils.logInfo("V3D-EQ-MANAGER", "Service set min storage size " + minPercent);
        // Written under the percent key, which getBatchSize reads.
        prefs.edit().putInt("com.v3d.vallelix.PREF_SDK_RESULTS_MIN_STORAGE_PERCENT", minPercent).apply();
    }

    @Override
    public int getRetryCount() {
        // Reads the maximum-days key, which setBatchSize writes. The -1 default disables the time
        // purge in checkMaxTimeLimit.
        int maxStorageTime = this.prefs.getInt("com.v3d.vallelix.PREF_SDK_RESULTS_MAX_STORAGE_TIME", -1);
        LogUtils.logInfo("V3D-EQ-MANAGER", "Service maxStorageTime " + maxStorageTime);
        return maxStorageTime;
    }

    @Override
    public void setBatchSize(int maxStorageTime) {
        LogUtils.logInfo("V3D-EQ-MANAGER", "Service set min storage size " + maxStorageTime);
        // Despite the log text, this writes the maximum storage time in days, which getRetryCount
        // and checkMaxTimeLimit read.
        prefs.edit().putInt("com.v3d.vallelix.PREF_SDK_RESULTS_MAX_STORAGE_TIME", maxStorageTime).apply();
    }

    @Override
    public boolean isSameCell(TestType testType, KpiMode mode) {
        // The key must match the "mode-service" format written by addEvents. Unset keys read
        // as false, so results are off until enabled.
        String key = mode + "-" + testType;
        boolean sameCell = prefs.getBoolean(key, false);
        LogUtils.logInfo("V3D-EQ-MANAGER", "Result " + mode + " - " + testType + " = " + sameCell);
        return sameCell;
    }

    /**
     * Null input is ignored. The KPI must be an EQKpiBase, and a SessionMarker when userInterfaceCube
     * is on, otherwise the casts throw ClassCastException.
     */
    public void saveKpi(EQKpiInterface kpi) throws ApiError {
        if (kpi == null) {
            LogUtils.logInfo("V3D-EQ-DB", "KPI is null !!");
            return;
        }

        LogUtils.logVerbose("V3D-EQ-DB", "saveKpiResultToDataBase (" + kpi + ")");

        // A CheckedFailureException from any cube stops the remaining cube updates but not the
        // observer notification or the database save below.
        if (this.config2.userInterfaceCube) {
            SessionMarker cubeEvent = (SessionMarker) kpi;
            LogUtils.logVerbose("V3D-EQ-MANAGER", "notifyUserInterfaceCubes(" + cubeEvent.getClass() + ")");
            try {
                CubeRegistry registry = AppDatabases.getInstance().cubeDatabase;
                CubeTable call = (DbStore) registry.getCube(DbStore.class);
                // Voice KPIs update the DbStore cube on its "DATE" column.
                if (cubeEvent instanceof EQVoiceKpi) {
                    call.update(cubeEvent, "DATE");
                }

                CubeTable scan = registry.getCube(ScanKpi.class);
                if (cubeEvent instanceof RadioInput) {
                    RadioInput radio = (RadioInput) cubeEvent;
                    // Radio inputs reach the scan cube only for the aggregated bearer service, and
                    // only when the SIM is not absent.
                    if (radio.getService() == TestType.TBM_BEARER_AGG && radio.getSim().getStatus() != EQSimStatus.ABSENT) {
                        scan.update(radio, "DATE");
                    }
                }

                TechnoTable techno = (TechnoTable) registry.getCube(TechnoTable.class);
                // The techno cube and the event recorder receive every event; the KPI cube
                // receives only HTTP, FTP and ping results.
                techno.record(cubeEvent);

                CubeEventRecorder record = (CubeEventRecorder) registry.getCube(CubeEventRecorder.class);
                record.recordEvent(cubeEvent);

                CubeTable kpi2 = (KpiTable) registry.getCube(KpiTable.class);
                boolean isRxtx = cubeEvent instanceof EQHttpKpi || cubeEvent instanceof EQFtpKpi || cubeEvent instanceof EQPingKpi;
                if (isRxtx) {
                    kpi2.update(cubeEvent, "DATE");
                }
            } catch (CheckedFailureException e) {
                LogUtils.logWarning("V3D-EQ-MANAGER", e.getMessage());
            }

            this.observable.notifyObservers(kpi);
        }

        EQKpiBase base = (EQKpiBase) kpi;
        LogUtils.logVerbose("V3D-EQ-MANAGER", "checkAlert(" + base + ")");
        KpiMode mode = base.getMode();
        // When this pair was never enabled, nothing is written and no storage check runs.
        boolean sameCell = isSameCell(base.getService(), mode);

        if (sameCell) {
            try {
                // An id of zero or less means the row was never persisted, so it is created;
                // otherwise updateKpi refreshes the row and its foreign objects. Any failure
                // becomes an ApiError 7000 wrapping a new TestException, and the storage checks
                // are skipped.
                if (kpi.getId() <= 0) {
                    Class<? extends EQKpiInterface> kpiClass = kpi.getClass();
                    Dao dao = dbHelper.getDao(kpiClass);
                    dao.create(kpi);
                } else {
                    updateKpi(kpi);
                }

            } catch (Exception e) {
                throw new ApiError(7000, new TestException("ERROR"));
            }


            LogUtils.logVerbose("V3D-EQ-MANAGER", "checkStorageLimit()");

            // These checks run after every stored result, in this order. The time check can delete
            // rows, and it broadcasts whenever a maximum time is set.
            checkMinSizeStorageLimit();
            checkMinSizePercentLimit();
            checkMaxTimeLimit();
            checkNostorageLeft();

        }
    }

    /**
     * The KPI data class each service's results are stored in (the service its constructor passes
     * to EQKpiBase). Guess: services with no KPI class of their own fall back to EQKpiBase, whose
     * Dao lookup fails and is logged by the callers' try.
     */
    private static Class<?> dataClass(TestType service) {
        switch (service) {
            case VOICE: return EQVoiceKpi.class;
            case APPLICATION: return com.v3d.zalveren.internal.kpi.base.EQApplicationKpi.class;
            case HTTP: return EQHttpKpi.class;
            case VIDEO_STREAMING: return com.v3d.zalveren.internal.kpi.base.EQVideoKpi.class;
            case WEB: return com.v3d.zalveren.internal.kpi.base.EQWebKpi.class;
            case CONNECTION: return com.v3d.zalveren.internal.kpi.base.EQConnectionKpi.class;
            case PING: return EQPingKpi.class;
            case COVERAGE: return com.v3d.zalveren.internal.kpi.base.EQCoverageKpi.class;
            case FTP: return EQFtpKpi.class;
            case NETSTAT: return com.v3d.zalveren.internal.kpi.base.EQNetstatKpi.class;
            case COMLINK: return com.v3d.zalveren.internal.kpi.base.EQComlinkKpi.class;
            case DATA_APP: return com.v3d.zalveren.internal.kpi.base.EQDataAppKpi.class;
            case APPLICATIONS_STATISTICS: return com.v3d.zalveren.internal.kpi.base.EQApplicationStatisticsKpi.class;
            case TBM_BATTERY: case TBM_BEARER: case TBM_BEARER_AGG: return com.v3d.zalveren.internal.kpi.base.EQTbmKpi.class;
            case BOOT: return com.v3d.zalveren.internal.kpi.base.EQBootKpi.class;
            case SHOOTER: case UDP_SHOOTER: return com.v3d.zalveren.internal.kpi.base.ShooterKpi.class;
            case SCORING: return com.v3d.zalveren.internal.kpi.base.ScoringKpi.class;
            default: return EQKpiBase.class;
        }
    }

    /**
     * The query filters on mode only, over the service's KPI table. Failures are logged and never
     * thrown.
     */
    @Override
    public void replaceEvent(TestType service, KpiMode mode) {
        LogUtils.logInfo("V3D-EQ-DB", "clearsResult(" + mode + "," + service + ")");

        try {
            // The return value is discarded; any exception it throws lands in the catch below,
            // like a failed query.
            ServiceInfo.forService(service);
            Dao dao = dbHelper.getDao(dataClass(service));
            if (dao != null) {
                List kpis = dao.queryBuilder().
                        where().
                        eq("kpibase_service_mode", mode).
                        query();

                // The sum of deleteKpi return values is only logged.
                int cnt = 0;
                for (Object kpi : kpis) {
                    cnt += dbHelper.deleteKpi((EQKpiInterface) kpi);
                }

                LogUtils.logVerbose("V3D-EQ-DB", "" + cnt);
            }
        } catch (Exception e) {
            LogUtils.logWarning("V3D-EQ-DB", e.toString());
        }

    }

    @Override
    public void recordEvent(KpiMode mode, TestType service, Date date) {
        LogUtils.logInfo("V3D-EQ-DB", "clearsResult(" + mode + "," + service + "," + date + ")");

        try {
            ServiceInfo.forService(service);
            Dao dao = dbHelper.getDao(dataClass(service));
            if (dao != null) {
                // Rows of this mode go when their session id is at or below date.getTime(), so a
                // midnight cutoff removes every row whose id is up to that millisecond value.
                List kpis = dao.queryBuilder().
                        where().
                        eq("kpibase_service_mode", mode).and().
                        le("kpibase_session_id", date.getTime()).
                        query();
                int cnt = 0;
                for (Object kpi : kpis) {
                    cnt += dbHelper.deleteKpi((EQKpiInterface) kpi);
                }

                LogUtils.logVerbose("V3D-EQ-DB", "" + cnt);
            }
        } catch (Exception e) {
            LogUtils.logWarning("V3D-EQ-DB", e.toString());
        }
    }

    @Override
    public void setLastUpdate(Date lastUpdate) {

        LogUtils.logInfo("V3D-EQ-DB", "clears Results by date");

        // Browse services
        for (TestType service : TestType.values()) {
            // Delete all data class
            Class<?> clazz = dataClass(service);
            LogUtils.logInfo("V3D-EQ-DB", clazz.toString());


            // The try sits inside the loop, so one failing table does not stop the purge of the
            // rest.
            try {
                Dao dao = dbHelper.getDao(clazz);
                if (dao != null) {
                    List kpis = dao.queryBuilder().
                            where().
                            le("kpibase_session_id", lastUpdate.getTime()).
                            query();
                    int cnt = 0;
                    for (Object kpi : kpis) {
                        cnt += dbHelper.deleteKpi((EQKpiInterface) kpi);
                    }

                    LogUtils.logVerbose("V3D-EQ-DB", "" + cnt);
                }
            } catch (Exception e) {
                LogUtils.logWarning("V3D-EQ-DB", e.toString());
            }
        }
    }

    @Override
    public void addEvents(KpiMode mode, TestType... services) {
        // Empty varargs enable every service for the mode. This method only ever writes true.
        if (services.length == 0) {
            services = TestType.values();
        }

        LogUtils.logInfo("V3D-EQ-MANAGER", "Enable result for " + mode + " - " + Arrays.toString(services));

        for (TestType service : services) {
            // Each flag gets its own editor and asynchronous apply.
            prefs.edit().putBoolean(mode + "-" + service, true).apply();
        }
    }

    /**
     * Get the minimum storage size param
     *
     * @return size in Mb
     */
    @Override
    public int getSampleCount() {
        int minStorage = prefs.getInt("com.v3d.vallelix.PREF_SDK_RESULTS_MIN_STORAGE", -1);
        LogUtils.logInfo("V3D-EQ-MANAGER", "Service minStorage " + minStorage);
        return minStorage;
    }

    @Override
    public int getBatchSize() {
        // Reads the percent key written by setRetryCount.
        int minStoragePerecentage = prefs.getInt("com.v3d.vallelix.PREF_SDK_RESULTS_MIN_STORAGE_PERCENT", -1);
        LogUtils.logInfo("V3D-EQ-MANAGER", "Service minStoragePercentage " + minStoragePerecentage);
        return minStoragePerecentage;
    }


    @Override
    public void reset() {
        try {
            // Rows are cleared but the tables are kept. Because the try wraps the loop, one
            // failing table stops the clearing of the tables after it.
            for (DatabaseTableConfig config : (List<DatabaseTableConfig>) this.dbHelper.tableConfigs) {
                TableUtils.clearTable(this.dbHelper.getConnectionSource(), config.getDataClass());
            }
        } catch (Exception e) {
            LogUtils.logError("V3D-EQ-DB", "Unable to create databases (" + e + ")");
        }
    }

    @Override
    public boolean isEnabled(int kpi) {
        // A part without a provider counts as disabled
        switch (kpi) {
            // Codes other than 4, 10 and 30 fall through to false.
            case 4:
                try {
                    return kpiRunner.getProvider(new EQRadioKpiPart()).started.get();
                } catch (TestErrorException e) {
                }
                break;

            case 10:
                try {
                    return kpiRunner.getProvider(new EQBatteryKpiPart()).started.get();
                } catch (TestErrorException e) {
                }
                break;

            case 30:
                try {
                    return kpiRunner.getProvider(new EQApplicationStatisticsKpiPart()).started.get();
                } catch (TestErrorException e) {
                }
                break;
        }

        return false;
    }

    /**
     * The table config must match the exact runtime class. Without a match, neither the foreign
     * objects nor the KPI are updated, and every failure is logged rather than thrown.
     */
    public void updateKpi(EQKpiInterface kpi) {
        LogUtils.logDebug("V3D-EQ-DB", "Delete KPI : " + kpi);
        Class<? extends EQKpiInterface> kpiClass = kpi.getClass();
        // Update foreign fields first
        DatabaseTableConfig databaseTableConfig = null;
        for (DatabaseTableConfig tblCfg : (List<DatabaseTableConfig>) dbHelper.tableConfigs) {
            if (tblCfg.getDataClass().equals(kpiClass)) {
                databaseTableConfig = tblCfg;
                break;
            }
        }
        if (databaseTableConfig != null) {
            // Each foreign object is updated before the KPI itself, so the rows it references hold
            // current data.
            for (DatabaseFieldConfig fieldConfig : (List<DatabaseFieldConfig>) databaseTableConfig.getFieldConfigs()) {
                if (fieldConfig.isForeign()) {
                    String fieldName = fieldConfig.getFieldName();

                    EQKpiInterface importedValue = KpiDatabaseHelper.getKpiFieldValue(kpi, fieldName);
                    if (importedValue != null) {
                        try {
                            Dao dao = dbHelper.getDao(importedValue.getClass());
                            if (dao != null) {
                                dao.update(importedValue);
                            }
                        } catch (Exception e) {
                            LogUtils.logError("V3D-EQ-DB", "Failed to update object " + importedValue + "(" + e + ")");
                        }
                    } else {
                        LogUtils.logError("V3D-EQ-DB", "Failed to update foreign " + fieldName);
                    }
                }
            }
            try {

                Dao dao = dbHelper.getDao(kpi.getClass());
                if (dao != null) {
                    dao.update(kpi);
                }
            } catch (Exception e) {
                LogUtils.logWarning("V3D-EQ-DB", "Can't update " + kpi);
            }
        }
    }

    public void storeKpi(EQKpiInterface result) throws ApiError {
        // Objects that are not EQKpiBase are dropped with the same log line as null.
        if (result == null || !(result instanceof EQKpiBase)) {
            LogUtils.logInfo("V3D-EQ-DB", "KPI is null !!");
            return;
        }
        boolean sameCell = isSameCell(((EQKpiBase) result).getService(), ((EQKpiBase) result).getMode());
        LogUtils.logDebug("V3D-EQ-DB", "saveKpiResultToDataBase (" + result + ", " + sameCell + ")");
        // An enabled pair updates the stored row; a disabled pair deletes it. Disabling a pair
        // therefore makes later storeKpi calls remove those results.
        if (sameCell) {

            try {
                updateKpi(result);
            } catch (Exception e) {
                throw new ApiError(7000, e);
            }

        } else {

            try {
                dbHelper.deleteKpi(result);
            } catch (Exception e) {
                throw new ApiError(7000, e);

            }
        }
    }

    private void checkMinSizeStorageLimit() {
        LogUtils.logVerbose("V3D-EQ-MANAGER", "checkMinSizeStorageLimit()");
        LogUtils.logInfo("V3D-EQ-MANAGER", "[PARAMS] min storage:" + this.getSampleCount() + "Mb");
        LogUtils.logInfo("V3D-EQ-MANAGER", "[DEVICE] min storage:" + TelemetryUtils.getInternalFree() + "kb");
        // Minimum megabytes times 1000 is compared with getInternalFree, which the log above
        // labels as kilobytes. Example: a minimum of 500 gives 500,000, and 400,000 free triggers
        // the SIZE broadcast. When the minimum is unset (-1), the second condition fails.
        if (this.getSampleCount() * 1000 >= TelemetryUtils.getInternalFree() && this.getSampleCount() >= 0) {
            // Broadcasting minimum available storage
            Bundle extra = new Bundle();
            extra.putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "SIZE");
            broadcaster.sendBroadcast(appContext, "com.v3d.equalone.ACTION_MAX_STORAGE_REACHED", extra);
        }
    }


    /**
     * Check the MaxMin size percent limit
     */
    private void checkMinSizePercentLimit() {
        LogUtils.logVerbose("V3D-EQ-MANAGER", "checkMinSizePercentLimit()");
        LogUtils.logInfo("V3D-EQ-MANAGER", "[PARAMS] min storage:" + this.getBatchSize() + "%");
        LogUtils.logVerbose("V3D-EQ-DEVICE-UTILS", "getInternalFree");
        LogUtils.logInfo("V3D-EQ-MANAGER", "[DEVICE] min storage:" + (int) (TelemetryUtils.getInternalFree() * 100.0 / TelemetryUtils.getInternalSize()) + "%");
        int minPercent = this.getBatchSize();
        LogUtils.logVerbose("V3D-EQ-DEVICE-UTILS", "getInternalFree");
        // Free space as a truncated percent of internal size. Example: 3 of 32 units free gives
        // 9%, so a minimum of 10 triggers the PERCENT broadcast.
        if (minPercent >= (int) (TelemetryUtils.getInternalFree() * 100.0 / TelemetryUtils.getInternalSize()) && this.getBatchSize() >= 0) {
            // Broadcasting minimum available storage
            Bundle extra = new Bundle();
            extra.putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "PERCENT");
            broadcaster.sendBroadcast(appContext, "com.v3d.equalone.ACTION_MAX_STORAGE_REACHED", extra);
        }
    }

    /**
     * Check the Max time limit
     */
    private void checkMaxTimeLimit() {
        LogUtils.logVerbose("V3D-EQ-MANAGER", "checkMaxTimeLimit()");
        LogUtils.logInfo("V3D-EQ-MANAGER", "[PARAMS] Max Time Limit:" + this.getRetryCount() + " Day(s)");

        // The int day count times a long literal gives long milliseconds. Example: 30 days gives
        // 2,592,000,000 ms.
        long timeRetain = this.getRetryCount() * 86400000L; // in ms

        long timenow = System.currentTimeMillis();
        long date = timenow - timeRetain;
        Date lastUpdate = new Date(date);
        // The deprecated setters move the cutoff to local midnight of that day, so whole days are
        // kept; milliseconds are not reset.
        lastUpdate.setHours(0);
        lastUpdate.setMinutes(0);
        lastUpdate.setSeconds(0);
        String sDateTime = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault()).format(lastUpdate);
        LogUtils.logDebug("V3D-EQ-MANAGER", "30 jours avant:" + sDateTime);

        // Whenever a maximum time is set, old rows are purged and TIME is broadcast on every save,
        // even when nothing was deleted.
        if (this.getRetryCount() >= 0) {

            this.setLastUpdate(lastUpdate);
            // Broadcasting Max time delay
            Bundle extra = new Bundle();
            extra.putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "TIME");
            broadcaster.sendBroadcast(appContext, "com.v3d.equalone.ACTION_MAX_STORAGE_REACHED", extra);
        }
    }

    /**
     * Check if no storage left
     */
    private void checkNostorageLeft() {
        LogUtils.logVerbose("V3D-EQ-MANAGER", "checkNostorageLeft()");

        if (TelemetryUtils.getInternalFree() <= 0) {
            // This broadcast carries no extras, unlike the three limit broadcasts.
            broadcaster.sendBroadcast(appContext, "com.v3d.equalone.ACTION_NO_STORAGE_LEFT", null);
        }
    }

    @Override
    public String getName() {
        return "RESULT-MANAGER";
    }

    /**
     * Neither hook does any work; the manager acts only when its methods are called.
     */
    @Override
    public void doConfigure(EventType2 type) {
    }

    @Override
    public void doStart() {
    }
}
