/*
 * Sets up the bearer metric processor once the SDK database is ready. doStart only registers a
 * database listener. When that listener's onConfigure runs, it builds a BearerMetricProcessor on
 * the BestCustomerBearerMetricCube's database, adds it to the processor list and calls onFinish on
 * each non-null entry. doConfigure calls onStart on every listed processor, and is also called
 * with null when building the processor fails.
 */
package app.kpi2;

import android.content.Context;

import java.util.ArrayList;

import database.DatabaseHolder;
import bearer.BestCustomerBearerMetricCube;
import event.model.EventType2;
import app.errors.CheckedFailureException;
import alerting.log.LogUtils;
import app.metrics.bearer.BearerMetricProcessor;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import app.util3.Flags;

public final class UserMetricsService extends BaseManager {
    public BearerMetricProcessor metricsProcessor;
    /**
     * Grows by one processor each time onConfigure succeeds; nothing in this class removes
     * entries.
     */
    public final ArrayList processors;
    public final KpiProviderHost settings;

    public UserMetricsService(Context context, FlagState configProvider, KpiProviderHost settings) {
        super(context, configProvider);
        this.processors = new ArrayList();
        this.settings = settings;
    }

    @Override
    public final String getName() {
        return "UserMetrics";
    }

    @Override
    public final void doStart() {
        LogUtils.logVerbose("UserMetricsService", "starting : UserMetrics");
        CubeRegistry.RegistryListener listener = new CubeRegistry.RegistryListener() {
            @Override
            public final void onCreate(SQLiteDatabase database) {
            }

            @Override
            public final void onConfigure() {
                ArrayList processors = UserMetricsService.this.processors;
                LogUtils.logVerbose("UserMetricsService", "DB ready : starting : UserMetrics");
                try {
                    AppDatabases databases = AppDatabases.getInstance();
                    CubeRegistry databaseManager = databases.sdkDatabase;
                    KpiProviderHost settings = UserMetricsService.this.settings;
                    // A CheckedFailureException raised before the add below leaves the list
                    // unchanged and leads to doConfigure(null).
                    BestCustomerBearerMetricCube helper = databaseManager.getCube(BestCustomerBearerMetricCube.class);
                    EmptyPlaceholder appProvider = new EmptyPlaceholder();
                    ReservedS2Holder filter = new ReservedS2Holder();
                    SQLiteDatabase db = helper.database;
                    DatabaseHolder dbHolder = new DatabaseHolder();
                    dbHolder.database = db;
                    Flags eqPermissionChecker = new Flags();
                    BearerMetricProcessor bearerMetricProcessor = new BearerMetricProcessor(appProvider, filter, helper, dbHolder, eqPermissionChecker, settings);
                    // Held in a field as well as in the list; each later onConfigure replaces the
                    // field.
                    UserMetricsService.this.metricsProcessor = bearerMetricProcessor;
                    processors.add(UserMetricsService.this.metricsProcessor);
                    int size = processors.size();
                    int i = 0;
                    while (i < size) {
                        Object item = processors.get(i);
                        i++;
                        UserMetricsProcessor processor = (UserMetricsProcessor) item;
                        // Null entries are skipped.
                        if (processor != null) {
                            processor.onFinish();
                        }
                    }
                } catch (CheckedFailureException e) {
                    LogUtils.logError("UserMetricsService", "Failed to create processors, stop the service");
                    UserMetricsService.this.doConfigure(null);
                }
            }
        };
        AppDatabases databases = AppDatabases.getInstance();
        // Processors exist only after the database calls this listener's onConfigure.
        databases.sdkDatabase.addListener(listener);
    }

    @Override
    public final void doConfigure(EventType2 b) {
        LogUtils.logVerbose("UserMetricsService", "stopping : UserMetrics");
        ArrayList processors = this.processors;
        int size = processors.size();
        int i = 0;
        while (i < size) {
            Object processor = processors.get(i);
            i++;
            ((UserMetricsProcessor) processor).onStart();
        }
    }
}
