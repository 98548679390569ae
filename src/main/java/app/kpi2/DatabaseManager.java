/*
 * Opens the local databases for a context. It loads the sqlcipher native library first, then
 * creates the KPI helper, the technicals.db and task_manager.db helpers, and a message store. The
 * two named databases get schema versions 2 and 3, their ORMLite config raw resources and the
 * cipher compatibility version from SdkConfig. refresh reaches only the message store.
 */
package app.kpi2;

import android.content.Context;

import database.DatabaseHelper;
import com.getkeepsafe.relinker.ReLinker;

public final class DatabaseManager implements Refreshable {
    public final KpiDatabaseHelper contextHelper;
    public final SurveyDatabaseHelper technicalsDb;
    public final TaskDatabaseHelper taskDb;
    public final MessageStore coreStore;

    public DatabaseManager(Context context) {
        // Fails fast, because each of the following steps needs the context.
        if (context == null) {
            throw new IllegalArgumentException("Given context is null");
        }
        // The native library is loaded before any helper is built.
        ReLinker.loadLibrary(context, "sqlcipher");
        contextHelper = new KpiDatabaseHelper(context);
        // getIdentifier returns 0 when the raw resource is absent, and that 0 is passed on as is.
        technicalsDb = new SurveyDatabaseHelper(context, "technicals.db", 2, context.getResources().getIdentifier("ormlite_config_technicals_kpis", "raw", context.getPackageName()), DatabaseConfig.get(), new SdkConfig(context).cipherCompatibilityVersion);
        taskDb = new TaskDatabaseHelper(context, "task_manager.db", 3, context.getResources().getIdentifier("ormlite_config_kpis", "raw", context.getPackageName()), DatabaseConfig.get(), new SdkConfig(context).cipherCompatibilityVersion);
        coreStore = new MessageStore(context);
    }

    @Override
    public final void refresh() {
        coreStore.refresh();
    }
}
