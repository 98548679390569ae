/*
 * Takes KPIs from the rest of the agent, stores them in the result database and spools them as
 * encoded protobuf files. addKpi filters each KPI by agent and license state and by the enrichment
 * plugins, and lets the plugins and listeners process it. It then either queues the KPI in the
 * GeocodingManager for reverse geocoding, or hands it to saveKpi2, which runs a KpiSaveTask on the
 * executor. That task appends the encoded KPI to a file in the spooler or App Care folder and
 * moves the spool to the outbox once the folder reaches 5 MB. doStart refills the geocoding
 * manager's pending list with KPIs still marked unsent, and sendAllKpis2 submits a
 * SpoolerCleanupTask through the FileSpooler.
 */
package app.kpi2;

import collect.CellInfo2;
import alerting.log.LogUtils;

import android.content.Context;
import android.location.Geocoder;
import android.os.Looper;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQBootKpi;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPojoAdapterFactory;
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin;
import cube.CubeInput;

import fr.v3d.model.proto.Kpi;

import app.agent.info.ClusterIdResolver;
import app.ads.AdvertisingIdProvider;
import app.error.ApiError;
import app.device.imei.ImeiProvider;
import event.model.EventType2;
import failure2.WrappedFailure;
import privacy.anonymous.AnonymousFilter;
import privacy.anonymous.AnonymousFilter2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class KpiSpooler extends BaseManager {
    public final ManagerRegistry2 serviceManager;
    public final KpiProviderHost storageSettings;
    public final CancellableExecutor executor;
    public final AnonymousFilter2 privacyChecker;
    public final KpiContextWrapper kpiEncoder;
    public final FileSpooler sender;
    public final KpiSpoolFolders spoolFolders;
    public final GeocodingManager geocodingManager;
    /**
     * Plugins consulted in addKpi: any one of them can allow a non-boot CubeInput KPI, and all of
     * them enrich it. An empty list turns that filter off.
     */
    public final List enrichmentPlugins;
    public final AdvertisingIdProvider advertisingIdProvider;

    public final ArrayList kpiListeners = new ArrayList<>();

    public KpiSpooler(Context context, SpoolerManager config, CancellableExecutor executor, CancellableExecutor geocoderExecutor, ApiClientSet apiClients, ManagerRegistry2 serviceManager, KpiProviderHost kpiAccess, KernelWorker engine, ClusterIdResolver clusterIdResolver, Looper looper,  KpiPostProcessorEngine postProcessor, AnonymousFilter2 privacyChecker, List enrichmentPlugins) {
        super(context, config);
        this.executor = executor;
        this.serviceManager = serviceManager;
        this.storageSettings = kpiAccess;
        this.privacyChecker = privacyChecker;
        this.enrichmentPlugins = enrichmentPlugins;

        PendingKpiContext stateStore = new PendingKpiContext(KpiSpoolFolders.spoolerDir(context), context);
        // spoolFolders must exist before initFolders runs, because that method reads every
        // directory from it.
        spoolFolders = new KpiSpoolFolders(context, clusterIdResolver, engine, stateStore, privacyChecker);

        // Prepare device informations
        advertisingIdProvider = new AdvertisingIdProvider();

        // Runs before the geocoding manager and the sender are built, so a folder that cannot be
        // created aborts construction with a RuntimeException.
        initFolders();

        // Instantiated only for its constructor's side effects
        new KpiPostProcessingFileUtils(this.appContext);
        geocodingManager = new GeocodingManager(this.appContext, geocoderExecutor, serviceManager, storageSettings, config.roamingConfig, this, postProcessor);

        // Prepare Kpi encoder
        String agentId = engine.settings.loadSettings().dqaId;

        // Any of the three resolver failures leaves clusterId null, and the encoder is then built
        // with null instead of construction failing.
        String clusterId = null;
        try {
            clusterId = clusterIdResolver.resolveClusterId(false);
        } catch (ImeiProvider.InvalidImeiException | ImeiProvider.MissingPermissionException | WrappedFailure.FailureException ignored) {
        }

        Integer abTestId = config.groupId;
        kpiEncoder = new KpiContextWrapper(this.appContext, agentId, clusterId, abTestId, privacyChecker);

        // Init listeners for different kpi types
        final AgentSettingsManager settingsHandler = (AgentSettingsManager) serviceManager.managers.get("agent_settings_manager");
        // The settings manager is looked up by key and cast. LambertProjectionKpi is added only
        // while its loading flag is set; CustomPartAttacher is always added.
        if (settingsHandler.loading) {
            this.kpiListeners.add(new LambertProjectionKpi());
        }
        this.kpiListeners.add(new CustomPartAttacher(kpiAccess));

        // The sender's active and connected flags are read once here, from the settings manager's
        // state at construction.
        sender = new FileSpooler(context, executor, apiClients.kpiService, config, spoolFolders, serviceManager, settingsHandler.isActive(), ((ConstantPredicate) settingsHandler.config).connected,  looper);
    }

    private void initFolders() {
        File spooler = spoolFolders.getSpoolerDir();
        File outbox = spoolFolders.getOutboxDir();
        LogUtils.logVerbose("ACME-EQ-SPOOLER", "initFolders(" + spooler + " (" + spooler.exists() + ", " + spooler.isDirectory() + ") & " + outbox + " (" + outbox.exists() + ", " + outbox.isDirectory() + ")");

        // The exists() check comes first because mkdirs returns false for a folder that already
        // exists, which would otherwise be treated as a failure. mkdirs also creates any missing
        // parent folders.
        if (!outbox.exists() && !outbox.mkdirs()) {
            LogUtils.logError("ACME-EQ-SPOOLER", "Can't create the folders!");
            throw new RuntimeException("Failed to create spooler folder (%s)" + spoolFolders.getOutboxDir());
        }

        File spoolerOnAppCare = spoolFolders.getSpoolerOnAppCareDir();
        LogUtils.logVerbose("ACME-EQ-SPOOLER", "initFolders(" + spoolerOnAppCare + " (" + spoolerOnAppCare.exists() + ", " + spoolerOnAppCare.isDirectory() + ")");

        if (!spoolerOnAppCare.exists() && !spoolerOnAppCare.mkdirs()) {
            LogUtils.logError("ACME-EQ-SPOOLER", "Can't create the folders!");
            throw new RuntimeException("Failed to create spooler App Care folder (%s)" + spoolFolders.getSpoolerOnAppCareDir());
        }
    }

    @Override
    public final String getName() {
        return "SPOOLER";
    }

    @Override
    public final void doStart() {
        LogUtils.logVerbose("ACME-EQ-SPOOLER", "start()");

        // Reload the kpis not sent yet into the pending kpis of the geocoding manager
        ResultManager resultManager = (ResultManager) geocodingManager.serviceManager.managers.get("results_manager");
        // Unsent KPIs are collected in a local list and added to pendingKpis in one call at the
        // end.
        ArrayList unsentKpis = new ArrayList<>();
        // Queries every KPI table of the result database. Tables of KPI parts, or with no DAO, are
        // skipped, and a failing query is only logged, so the other types still load.
        for (DatabaseTableConfig tableConfig : (List<DatabaseTableConfig>) resultManager.dbHelper.tableConfigs) {
            Class entityClass = tableConfig.getDataClass();
            if (entityClass != null && EQKpiBase.class.isAssignableFrom(entityClass)) {
                try {
                    Dao dao = resultManager.dbHelper.getDao(entityClass);
                    if (dao != null) {
                        // Only rows with kpibase_sent false are loaded. addKpi flags KPIs that
                        // will not be geocoded as sent before storing them, so those are not
                        // reloaded here.
                        unsentKpis.addAll(dao.queryBuilder().where().eq("kpibase_sent", Boolean.FALSE).query());
                    }
                } catch (Exception e) {
                    LogUtils.logWarning("ACME-EQ-DB", e.toString());
                }
            }
        }
        geocodingManager.pendingKpis.addAll(unsentKpis);
    }

    @Override
    public final void doConfigure(EventType2 nextState) {
        LogUtils.logVerbose("ACME-EQ-SPOOLER", "stop()");
    }

    public final void sendAllKpis2(final ProbeListener listener, boolean external) {
        LogUtils.logVerbose("ACME-EQ-SPOOLER", "sendAllKpis()");

        try {
            // An external call skips the permission check. A denial or a config error goes to
            // listener.onFailure, and nothing is submitted.
            if (!external) PermissionGuard.PermissionCheck.check(appContext, storageSettings, ((SpoolerManager) config).roamingConfig.allowRoaming, ((SpoolerManager) config).roamingMode);

            // Failures of the submitted task reach the same listener through TaskFailureHandler.
            sender.spoolConfig.submitWithErrorHandler(new SpoolerCleanupTask(sender, listener), new TaskFailureHandler(listener));
        } catch (PermissionGuard.PermissionCheck.DeniedException | PermissionGuard.PermissionCheck.ConfigException e) {
            listener.onFailure(e);
        }
    }

    public final void addKpi(EQKpiInterface pKpi) {
        ResultManager dbHelper = (ResultManager) serviceManager.managers.get("results_manager");

        if (pKpi == null) return;

        boolean isAgentEnabled = serviceManager.getAgentInfoManager().isActive();
        CellInfo2 licenseState = serviceManager.getAgentInfoManager().getCellInfo();

        // Save only the boot kpi when the agent is off, every kpi when the agent is on or on App Care
        if((isAgentEnabled) ||
                (pKpi instanceof EQBootKpi) ||
                (licenseState.equals(CellInfo2.ON_APP_CARE))) {
            // With at least one plugin, a non-boot CubeInput is kept only if some plugin's
            // shouldSaveKpi returns true, and the first true ends the loop. With no plugins, for
            // boot KPIs, or for KPIs that are not a CubeInput, this step lets the KPI through.
            if (!enrichmentPlugins.isEmpty() && pKpi instanceof CubeInput) {
                CubeInput cubeInput = (CubeInput) pKpi;
                if (!(pKpi instanceof EQBootKpi)) {
                    boolean saveKpi = false;
                    for (KpiEnrichmentPlugin enrichmentPlugin : (List<KpiEnrichmentPlugin>) enrichmentPlugins) {
                        if (enrichmentPlugin.shouldSaveKpi(cubeInput)) {
                            saveKpi = true;
                            break;
                        }
                    }
                    if (!saveKpi) {
                        LogUtils.logWarning("ACME-EQ-SPOOLER","un authorize save kpi, user is in IDLE mode and haven't permission");
                        return;
                    }
                }
            }

            // Every plugin enriches a non-boot CubeInput in list order, after the filter and
            // before the listeners and storage.
            if (pKpi instanceof CubeInput) {
                CubeInput cubeInput = (CubeInput) pKpi;
                if (!(pKpi instanceof EQBootKpi)) {
                    for (KpiEnrichmentPlugin enrichmentPlugin : (List<KpiEnrichmentPlugin>) enrichmentPlugins) {
                        enrichmentPlugin.enrich(cubeInput);
                    }
                }
            }

            // Let the listeners process the kpi
            for (KpiMatcher handler : (List<KpiMatcher>) kpiListeners) {
                handler.matches(pKpi);
            }

            // Reverse geocoding needs the feature enabled, the permission granted and a known position
            final EQKpiBase kpiBase = (pKpi instanceof EQKpiBase) ? (EQKpiBase) pKpi : null;
            boolean reverseGeoLocEnabled = false;
            if (kpiBase != null) {
                EQGpsKpiPart gpsInfos = kpiBase.getGpsInfos();
                try {
                    RoamingConfig geocodingConfig = geocodingManager.roamingConfig;
                    if (geocodingConfig.enabled) {
                        PermissionGuard.PermissionCheck.check(geocodingManager.context, geocodingManager.storageSettings, geocodingConfig.allowRoaming, geocodingConfig.mode);
                        // Both coordinates must be non-zero. For example, latitude 48.1 with
                        // longitude 0.0 turns geocoding off for this KPI.
                        reverseGeoLocEnabled = gpsInfos != null && gpsInfos.getLatitude() != 0.0 && gpsInfos.getLongitude() != 0.0;
                    }
                } catch (PermissionGuard.PermissionCheck.DeniedException | PermissionGuard.PermissionCheck.ConfigException e) {
                    reverseGeoLocEnabled = false;
                }
                // A KPI that will not be geocoded is flagged as sent before storeKpi, so the
                // stored copy carries that flag and doStart skips it.
                if (!reverseGeoLocEnabled) kpiBase.setSent(true);
            }

            //save kpi into result Database
            try {
                // A storage failure is logged and processing continues, so the KPI can still be
                // spooled or geocoded.
                dbHelper.storeKpi(pKpi);
            } catch (ApiError apiError) {
                LogUtils.logWarning("ACME-EQ-SPOOLER", "updateOrDelete kpi failed ("+apiError+")");
            }

            // Determine if Reverse Geocoding is needed
            boolean needGeoLoc = false;
            if (kpiBase != null) {
                EQGpsKpiPart gpsInfos = kpiBase.getGpsInfos();
                // if gpsInfos exist and it doesn't have address or city or countryCode or zipCode needs to do reverse geocoding
                if (gpsInfos != null && gpsInfos.getAddress() == null && gpsInfos.getCity() == null && gpsInfos.getCountryCode() == null && gpsInfos.getZipCode() == null) {
                    needGeoLoc = true;
                }
            }
            LogUtils.logVerbose("ACME-EQ-SPOOLER", "Reverse Geocoding enabled ? " + reverseGeoLocEnabled + " / kpi already geocoded ? " + !needGeoLoc);

            // A KPI that needs geocoding goes to the geocoding manager instead of saveKpi2. Both
            // lists are checked and changed under the manager's lock, so a KPI already pending or
            // queued is not added twice. The task gets a new Geocoder and reports to
            // GeocodingResultHandler or GeocodingFailureListener.
            if (reverseGeoLocEnabled && needGeoLoc) {
                synchronized (geocodingManager) {
                    if (!geocodingManager.pendingKpis.contains(kpiBase)) {
                        geocodingManager.pendingKpis.add(kpiBase);
                    }
                    if (!geocodingManager.geocodingQueue.contains(kpiBase)) {
                        LogUtils.logInfo("ACME-EQ-GEOCODING", "addGeocodingTask");
                        GeocodingProcessor geocoder = new GeocodingProcessor(new Geocoder(geocodingManager.context));
                        GeocodingTask geocodingTask = new GeocodingTask(geocoder, kpiBase, new GeocodingResultHandler(geocodingManager, kpiBase));
                        geocodingManager.geocodingQueue.add(kpiBase);
                        geocodingManager.executor.submitWithErrorHandler(geocodingTask, new GeocodingFailureListener(geocodingManager, kpiBase));
                    } else {
                        LogUtils.logInfo("ACME-EQ-GEOCODING", "KPI is already in the queue");
                    }
                }
            } else {
                saveKpi2(pKpi);
            }
        }else {
            LogUtils.logWarning("ACME-EQ-SPOOLER", "un authorize save kpi, user is in IDLE mode and haven't permission");
        }
    }

    public final void saveKpi2(EQKpiInterface pKpi) {
        if (pKpi == null) return;
        ServiceApi agentInformation = serviceManager.getAgentInfoManager();
        boolean isAgentEnabled = agentInformation.isActive();
        CellInfo2 licenseState = agentInformation.getCellInfo();
        File spoolingFolder = spoolFolders.getSpoolerDir();
        // Example: with the agent inactive and the license ON_APP_CARE, a non-boot KPI goes to the
        // App Care folder. A boot KPI, or any KPI while the agent is active, goes to the main
        // spooler folder.
        if (!isAgentEnabled) {
            if (licenseState.equals(CellInfo2.ON_APP_CARE) && !(pKpi instanceof EQBootKpi)) {
                spoolingFolder = spoolFolders.getSpoolerOnAppCareDir();
            }
        }
        LogUtils.logVerbose("ACME-EQ-SPOOLER", "save " + pKpi.getClass() + "kpi on spooler file : " + spoolingFolder.toString());

        // The retry count starts at 0. KpiFileCallback handles errors for this first submission;
        // the retries in run() are submitted with plain submit and no handler.
        KpiSaveTask task = new KpiSaveTask(pKpi, spoolingFolder, 0);
        KpiFileCallback callback = new KpiFileCallback(this, pKpi, spoolingFolder);

        executor.submitWithErrorHandler(task, callback);
    }

    /**
     * Converts one KPI to protobuf, encodes it with the agent context and writes it under file.
     * retryCount counts the earlier failed attempts for the same KPI.
     */
    public final class KpiSaveTask implements Runnable {
        public final EQKpiInterface kpi;
        public final File file;
        public final int retryCount;

        public KpiSaveTask(EQKpiInterface kpi, File file, int retryCount) {
            this.kpi = kpi;
            this.file = file;
            this.retryCount = retryCount;
        }

        @Override
        public final void run() {
            int retry = retryCount;
            File f = file;
            try {
                // A PojoAdapterException thrown here is only logged and, unlike other errors, is
                // not retried.
                final Kpi protoKpi = KpiPojoAdapterFactory.getInstance().generatePojoFromKpi(kpi);
                KpiSpoolFolders spoolFolders2 = spoolFolders;
                final File outboxDir = spoolFolders.getOutboxDir();

                String androidId = null;
                if (!privacyChecker.isAllowed(AnonymousFilter.ADVERTISING_ID)) {
                    androidId = advertisingIdProvider.getAdvertisingId(appContext);
                }

                Kpi encodedKpi = kpiEncoder.buildKpi(protoKpi, androidId);
                String fileName = buildFileName(encodedKpi);
                LogUtils.logVerbose("ACME-EQ-SPOOLER", "saveKpi(" + fileName + ", " + encodedKpi + ", " + retry + ", " + f.toString() + ")");

                // Append the KPI to the file
                File outputFile = new File(f, fileName);
                FileUtils.appendBytes(outputFile, encodedKpi.encode());

                // Move the spooled files to the outbox once their total size reaches 5 MB
                if (KpiSpoolFolders.folderSize(f) >= 5242880L) {
                    LogUtils.logDebug("ACME-EQ-SPOOLER", "Day has changed, close file, move it to outbox, and write in a new one");
                    // 5242880 bytes is 5 × 1024 × 1024. The size is measured on the folder just
                    // written, but the main spooler folder is the one moved; the App Care folder
                    // is also moved, but only while the agent is active.
                    spoolFolders2.moveSpoolFileToOutbox2(spoolFolders2.getSpoolerDir());

                    ServiceApi agentInformation = serviceManager.getAgentInfoManager();
                    boolean isAgentEnabled = agentInformation.isActive();
                    if (isAgentEnabled) {
                        spoolFolders2.moveSpoolFileToOutbox2(spoolFolders2.getSpoolerOnAppCareDir());
                    }
                }
            } catch (KpiPojoAdapterFactory.PojoAdapterException adapterException) {
                LogUtils.logWarning("ACME-EQ-SPOOLER", "Failed to convert : " + kpi + ", " + kpi.getClass() + " to ProtoBuf message (" + adapterException + ")");
            } catch (Exception error) {
                LogUtils.logWarning("ACME-EQ-SPOOLER", "Failed to save Kpi (" + error + ")");

                // Retry a 10 maximum
                if (retry < 10) { // 10 = maximum retry counter
                    // Trace: the first run has retry 0, and each failure with retry 0 to 9 submits
                    // a new task with retry + 1. A failure at retry 10 only logs, so a KPI is
                    // attempted at most 11 times.
                    retry++;
                    executor.submit(new KpiSaveTask(kpi, f, retry));
                } else {
                    // We have reached the maximum of retry counter
                    LogUtils.logError("ACME-EQ-SPOOLER", "Tried to spool : " + kpi + " More than ;  10 times without success (" + error + ")");
                }
            }
        }

        // Builds a unique file name from the kpi type, its creation time and the current nano time
        public static String buildFileName(Kpi encodedKpi) {
            // The parts are joined with underscores: type T, created at 1000 ms and nano time 42
            // give T_1000_42.kpi. Without an agent creation time, the current wall-clock
            // milliseconds are used instead.
            ArrayList fileName = new ArrayList<>();

            // prepare filename parts
            fileName.add(encodedKpi.kpi_type);
            if (encodedKpi.created_at_agent_ms != null) {
                fileName.add(String.valueOf(encodedKpi.created_at_agent_ms.value));
            } else {
                fileName.add(String.valueOf(System.currentTimeMillis()));
            }
            fileName.add(String.valueOf(System.nanoTime()));
            return TextUtils.join("_", fileName) + ".kpi";
        }
    }
}
