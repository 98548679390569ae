package app.kpi2;

import android.content.Context;

import nativelib.LibraryLoader;
import spam.ConfigSource;

public final class DatabaseManager implements Refreshable {
    public final KpiDatabaseHelper contextHelper;
    public final SurveyDatabaseHelper technicalsDb;
    public final DatabaseHelper taskDb;
    public final MessageStore coreStore;

    /**
     * Rejects a null context before anything is loaded.
     */
    public DatabaseManager(Context context) {
        LibraryLoader libraryLoader = new LibraryLoader();
        if (context == null) {
            throw new IllegalArgumentException("Given context is null");
        }
        LibraryLoader.logLoadStart("Beginning load of %s...", "sqlcipher");
        // The sqlcipher native library is loaded before any database helper is created.
        libraryLoader.load(context);
        contextHelper = new KpiDatabaseHelper(context);
        // getIdentifier returns 0 when the raw config resource is missing. The technicals database
        // is at version 2.
        technicalsDb = new SurveyDatabaseHelper(context, "technicals.db", 2, context.getResources().getIdentifier("ormlite_config_technicals_kpis", "raw", context.getPackageName()), DatabaseConfig.get(), ConfigSource.of(context));
        // The task database is at version 3.
        taskDb = new DatabaseHelper(context, "task_manager.db", 3, context.getResources().getIdentifier("ormlite_config_kpis", "raw", context.getPackageName()), DatabaseConfig.get(), ConfigSource.of(context));
        coreStore = new MessageStore(context);
    }

    @Override
    public final void refresh() {
        coreStore.refresh();
    }
}
