/*
 * Manages the SQLCipher-backed kpis.db database through ORMLite. The constructor loads a list of
 * table configs from a raw resource, and that list drives table creation, schema upgrades and KPI
 * deletion. On first creation every configured table is built. On upgrade, versions below 17 are
 * dropped and rebuilt. Later versions first create any missing tables, then run a chain of
 * version-gated column additions in ascending order, ending with a set that runs on every upgrade.
 * Deletion finds the KPI's table config, removes each foreign part through a cached per-class DAO
 * found by reflection, then removes the KPI row itself.
 */
package app.kpi2;

import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseFieldConfig;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.j256.ormlite.table.TableUtils;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import database.DatabaseHelper;
import alerting.log.LogUtils;

/**
 * Helper class for EQ sqlite database access
 *
 */
public final class KpiDatabaseHelper extends DatabaseHelper {

    /**
     * Maps a table name to a Boolean telling whether addColumnIfMissing found that table in
     * sqlite_master. It is static, so every instance and every database handled in the process
     * shares it. Nothing in this class removes entries, so a name first recorded as absent keeps
     * being skipped by later addColumnIfMissing calls.
     */
    public static final HashMap tableExistsCache = new HashMap();

    /**
     * Table configs parsed from the raw ormlite_config_kpis resource in the constructor, or an
     * empty list when parsing fails. onCreate, onUpgrade, the kpibase column steps and deleteKpi
     * all iterate this list, so its order sets the order in which tables are created, dropped and
     * searched.
     */
    public final List tableConfigs;
    /**
     * Per-class DAO cache filled lazily by getDao. Keys are the data classes passed to getDao, and
     * values are whatever createDao returned for them.
     */
    public final HashMap daoCache;

    /**
     * Builds the base helper, then reads the same ORMLite config resource itself so that
     * tableConfigs is ready before any create, upgrade or delete call that iterates it.
     */
    public KpiDatabaseHelper(Context context) {
        // Passes the file name kpis.db, the number 70000 (the value addCurrentVersionColumns logs
        // as the current version), the config resource id, the DatabaseConfig value and the cipher
        // compatibility version from SdkConfig to the base helper.
        super(context, "kpis.db",
                70000,
                context.getResources().getIdentifier("ormlite_config_kpis",
                        "raw", context.getPackageName()),
                DatabaseConfig.get(),
                new SdkConfig(context).cipherCompatibilityVersion);

        // Looks up the resource id a second time so the constructor can open the file.
        // getIdentifier yields 0 when no raw resource of that name exists in the package.
        int id = context.getResources().getIdentifier("ormlite_config_kpis", "raw", context.getPackageName());

        // Created empty here and filled only through getDao.
        daoCache = new HashMap();

        // openRawResource throws Resources.NotFoundException for an unknown id, so a missing
        // config resource aborts construction at this call.
        InputStream stream = context.getResources().openRawResource(id);
        if (stream == null) {
            throw new IllegalStateException("Could not find object config file with id " + id);
        }
        List config;
        try {
            // Parses the ORMLite table config text through a buffered reader with a 4096-character
            // buffer, giving one DatabaseTableConfig per table entry.
            config = DatabaseTableConfigLoader.loadDatabaseConfigFromReader(new BufferedReader(new InputStreamReader(stream), 4096));
        } catch (Exception ex) {
            // Any read or parse failure is swallowed and replaced by an empty list, so the helper
            // still constructs. With an empty list, onCreate creates nothing, the config-driven
            // loops in onUpgrade do nothing, and deleteKpi returns 0 for every KPI.
            config = new ArrayList();
        } finally {
            // The stream is closed whether parsing succeeded or not. A failure to close is not
            // reported.
            try {
                stream.close();
            } catch (IOException e) {
                // closing failure is ignored
            }
        }
        // Assigned once. All later readers see the same list.
        tableConfigs = config;
    }

    /**
     * Creates one table per config from its data class, in list order. The first failure is logged
     * and rethrown as a RuntimeException, so the remaining tables are not attempted and the
     * exception leaves onCreate.
     */
    @Override
    public final void onCreate(ConnectionSource connectionSource) {
        Iterator iterator = this.tableConfigs.iterator();
        while (true) {
            if (iterator.hasNext()) {
                // Each element is cast to DatabaseTableConfig, so the list must hold only such
                // configs.
                DatabaseTableConfig tableConfig = (DatabaseTableConfig) iterator.next();
                try {
                    TableUtils.createTable(connectionSource, tableConfig.getDataClass());
                } catch (Exception e) {
                    LogUtils.logError("V3D-EQ-DB", "Unable to create databases (" + e + ")");
                    // Wrapping keeps the cause while turning the checked SQL exception into an
                    // unchecked one that onCreate can throw.
                    throw new RuntimeException("Failed on DB creation", e);
                }
                continue;
            }
            return;
        }
    }

    /**
     * Brings an existing database from oldVersion to the current schema. Example for oldVersion
     * 250: the steps gated at 17, 18, 19, 20, 22, 240, 241, 242 and 250 are skipped. Then
     * migrateTo9100, addGroupIdColumns, migrateTo9110, migrateTo9120, migrateTo9123, both
     * radio_source blocks, addDeviceInformationColumns, addGatewayColumns, the ping block and
     * addCurrentVersionColumns all run.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        LogUtils.logInfo("V3D-EQ-DB", "Upgrade tables");
        // Versions below 17 are not migrated. Every configured table is dropped and recreated
        // empty, so stored rows are lost, and the method returns before any column step. Example:
        // oldVersion 16 goes through this loop only.
        if (oldVersion < 17) {
            Iterator iterator = this.tableConfigs.iterator();
            while (iterator.hasNext()) {
                DatabaseTableConfig tableConfig = (DatabaseTableConfig) iterator.next();
                try {
                    // The third argument tells ORMLite to ignore errors from the drop itself, such
                    // as a missing table. Anything still thrown is only logged, so the create
                    // below is still tried.
                    TableUtils.dropTable(connectionSource, tableConfig.getDataClass(), true);
                } catch (Exception e) {
                    LogUtils.logError("V3D-EQ-DB", e.getMessage());
                }

                try {
                    // A failed create is fatal here. It is logged and rethrown, and tables later
                    // in the list are neither dropped nor created.
                    TableUtils.createTable(connectionSource, tableConfig.getDataClass());
                } catch (Exception e) {
                    LogUtils.logError("V3D-EQ-DB", e.getMessage());
                    throw new RuntimeException("Failed on DB upgrade", e);
                }
            }
            // Skips the whole column chain below, because the recreated tables already match the
            // configs.
            return;
        }

        // Any exception from the steps below, such as an unchecked ALTER TABLE on a column that
        // already exists, is logged and rethrown as a RuntimeException. This method does nothing
        // to undo the steps that completed before the failure.
        try {
            // Runs first so that every configured table, including ones added to the config after
            // oldVersion, exists before the column steps below query sqlite_master and cache the
            // answer in tableExistsCache.
            this.createTables();

            // Acts only when oldVersion is exactly 17. For every other version it returns without
            // touching the schema.
            migrateFrom17(sqLiteDatabase, oldVersion);

            // From 17 or 18 only this step runs, and from 19 only the next, which checks for the
            // column first. addIntegerColumn would throw on a second add of the same column.
            if (oldVersion <= 18) {
                LogUtils.logDebug("V3D-EQ-DB", "migrateDatabase18to19");
                addIntegerColumn(sqLiteDatabase, "http_kpipart", "http_type");
            }
            // Example: oldVersion 19 skips the two steps above, runs this check-first add, and
            // then continues with migrateOldTo21 because 19 is at most 20.
            if (oldVersion == 19) {
                LogUtils.logDebug("V3D-EQ-DB", "migrateDatabase19to20");
                addColumnIfMissing(sqLiteDatabase, "http_kpipart", "http_type", " INTEGER ");
            }
            // Runs for oldVersion 20 or lower, so 17, 18, 19 and 20 all pass through it after
            // their own earlier steps.
            migrateOldTo21(sqLiteDatabase, oldVersion);
            // This gate only writes a log line. It changes no schema.
            if (oldVersion <= 22) {
                LogUtils.logDebug("V3D-EQ-DB", "migrateDatabase old to 23");
            }
            // From here on, each step is gated by oldVersion below a threshold. The thresholds
            // rise through 240, 241, 242, 250, 260, 261, 270, 280, 281, 290, 300, 320, 321 and
            // 322, so an older database runs every step a newer one runs, plus the earlier ones.
            migrateTo9000(sqLiteDatabase, oldVersion);
            migrateTo90012(sqLiteDatabase, oldVersion);
            // Runs for oldVersion below 242. Example: oldVersion 241 skips migrateTo9000 and
            // migrateTo90012 and runs only this block of the three.
            if (oldVersion < 242) {
                LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9.0.0.17");
                addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_telephony_network", " INTEGER ");
            }
            // Both calls are static, because they touch fixed table names only.
            migrateTo9010(sqLiteDatabase, oldVersion);
            migrateTo9100(sqLiteDatabase, oldVersion);
            // Needs the instance's tableConfigs to find the kpibase tables, which is why this step
            // and the other kpibase column steps are instance methods.
            addGroupIdColumns(sqLiteDatabase, oldVersion);
            migrateTo9110(sqLiteDatabase, oldVersion);
            migrateTo9120(sqLiteDatabase, oldVersion);
            migrateTo9123(sqLiteDatabase, oldVersion);
            // Runs for oldVersion below 290. The column is added only where it is missing.
            if (oldVersion < 290) {
                LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9_1_6_0");
                addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_source", " INTEGER ");
            }
            if (oldVersion < 300) {
                LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9_1_6_0");
                addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_source", " INTEGER ");
            }
            // Gated below 320 and 321 respectively. Both loop over tableConfigs for the kpibase
            // column and also add fixed-table columns.
            addDeviceInformationColumns(sqLiteDatabase, oldVersion);
            addGatewayColumns(sqLiteDatabase, oldVersion);
            // Runs for oldVersion below 322. It adds the ping_kpi column only when that column is
            // missing.
            if (oldVersion < 322) {
                LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9_3_0_8");
                addColumnIfMissing(sqLiteDatabase, "ping_kpi", "ping_ip_address_kpipart", " INTEGER ");
            }
            // Not gated by version: it runs on every upgrade from 17 upward. It relies on
            // addColumnIfMissing to leave existing columns and absent tables alone.
            addCurrentVersionColumns(sqLiteDatabase, oldVersion);
        } catch (Exception e) {
            // Only the exception's string form is logged. The cause travels inside the
            // RuntimeException.
            LogUtils.logError("V3D-EQ-DB", "" + e);
            throw new RuntimeException("Failed on DB upgrade", e);
        }
    }

    /**
     * Applies the 17-to-18 changes only when oldVersion is exactly 17. It uses the unchecked
     * helpers, so each listed table must exist and lack the column, otherwise execSQL throws and
     * onUpgrade fails.
     */
    public static void migrateFrom17(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion == 17) {
            LogUtils.logDebug("V3D-EQ-DB", "migrateDatabaseFrom17to18");

            // Each call issues a plain ALTER TABLE with an INTEGER type and no default, so
            // existing rows get NULL in the new column.
            addIntegerColumn(sqLiteDatabase, "application_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "boot_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "comlink_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "connection_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "coverage_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "data_app_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "data_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "eqapplicationvolumekpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "eqkpibase", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "eqkpibasefull", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "ftp_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "http_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "isho_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "mail_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "mms_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "netstat_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "ping_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "sms_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "tbm_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "ticket_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "video_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "voice_kpi", "kpibase_event_id");
            addIntegerColumn(sqLiteDatabase, "web_kpi", "kpibase_event_id");

            // Existing video_kpipart rows read the quoted default '0' in the new column. Inserts
            // that omit the column also get it.
            addColumnWithDefault(sqLiteDatabase, "video_kpipart", "video_ad_played", " BOOLEAN ", "0");

            // Must follow the tbm_kpi column addition above. It fills each tbm_kpi row's
            // kpibase_event_id with tbm_event from the tbm_kpipart row whose tbm_part_id equals
            // that row's tbm_kpipart. A row with no matching part gets NULL from the scalar
            // subquery.
            sqLiteDatabase.execSQL("UPDATE tbm_kpi SET kpibase_event_id = (SELECT tbm_event FROM tbm_kpipart WHERE tbm_part_id = tbm_kpi.tbm_kpipart)");
        }
    }

    /**
     * For oldVersion 20 or lower, adds kpibase_timezone_id to each listed table. The column
     * default is the device's default zone ID at upgrade time, so rows written before the upgrade
     * report that zone. Example: on a device whose default zone is Europe/Paris, every existing
     * row reads Europe/Paris.
     */
    public static void migrateOldTo21(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion <= 20) {
            LogUtils.logDebug("V3D-EQ-DB", "migrateDatabaseOldto21");

            // Read once so that every table gets the same default, even if the zone changes during
            // the migration.
            String timeZone = TimeZone.getDefault().getID();

            // Unchecked adds: each table must exist and lack the column, or the whole upgrade
            // fails.
            addColumnWithDefault(sqLiteDatabase, "application_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "boot_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "comlink_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "connection_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "coverage_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "data_app_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "data_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "eqapplicationvolumekpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "eqkpibase", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "eqkpibasefull", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "ftp_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "http_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "isho_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "mail_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "mms_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "netstat_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "ping_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "sms_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "tbm_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "ticket_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "video_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "voice_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);
            addColumnWithDefault(sqLiteDatabase, "web_kpi", "kpibase_timezone_id", " VARCHAR ", timeZone);

        }
    }

    /**
     * For oldVersion below 240. Each column goes through addColumnIfMissing, so a missing table is
     * skipped and an existing column is left as is. The netstat column passes a REFERENCES clause
     * to radio_kpipart with ON DELETE CASCADE as part of its type text.
     */
    public static void migrateTo9000(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 240) {
            LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9.0.0.0");
            /** APP VIDEO METRICS */
            addColumnIfMissing(sqLiteDatabase, "video_kpipart", "video_quality_start", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "video_kpipart", "video_quality_end", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "video_kpipart", "video_quality_change_number", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "video_kpipart", "video_quality_percentile", " BLOB ");

            /** NETSTATS RADIO */
            addColumnIfMissing(sqLiteDatabase, "netstat_kpipart", "kpibase_radio_cov", " INTEGER references radio_kpipart (radio_part_id) on delete cascade");
        }
    }

    /**
     * For oldVersion below 241, adds four shooter_kpipart columns, one of them FLOAT, each only
     * where missing.
     */
    public static void migrateTo90012(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 241) {
            LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9.0.0.12");
            addColumnIfMissing(sqLiteDatabase, "shooter_kpipart", "shooter_jitter_buffer_underun", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "shooter_kpipart", "shooter_jitter_buffer_overflow", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "shooter_kpipart", "shooter_process_identifier", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "shooter_kpipart", "shooter_mean_opinion_score", " FLOAT ");
        }
    }

    /**
     * For oldVersion below 250, adds two VARCHAR columns to device_kpipart and wifi_kpipart, each
     * only where missing.
     */
    public static void migrateTo9010(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 250) {
            LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9.0.1.0");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_type_allocation_code", " VARCHAR ");
            addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_internet_service_provider", " VARCHAR ");
        }
    }

    /**
     * For oldVersion below 260, adds one shooter_kpipart column and three device_kpipart screen
     * columns, each only where missing.
     */
    public static void migrateTo9100(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 260) {
            LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9_1_0_0");
            addColumnIfMissing(sqLiteDatabase, "shooter_kpipart", "shooter_mscore_module", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_screen_height", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_screen_width", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_screen_density", " INTEGER ");

        }
    }

    /**
     * For oldVersion below 261, adds kpibase_group_id to every configured table whose data class
     * is EQKpiBase or a subclass of it. The table names come from the configs rather than a fixed
     * list, so any such table in the config is covered.
     */
    public final void addGroupIdColumns(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 261) {
            LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9_1_0_4");
            for (Object tableConfig: tableConfigs) {
                // isAssignableFrom is true for EQKpiBase itself and for any subclass, so part
                // tables whose classes do not extend it are left out.
                if (EQKpiBase.class.isAssignableFrom(((DatabaseTableConfig) tableConfig).getDataClass())) {
                    addColumnIfMissing(db, ((DatabaseTableConfig) tableConfig).getTableName(), "kpibase_group_id", " INTEGER ");
                }
            }
        }
    }

    /**
     * For oldVersion below 270, adds three device_kpipart columns, each only where missing.
     */
    public static void migrateTo9110(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 270) {
            LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9_1_1_0");

            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_opt_in", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_multi_app", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_cluster_id_error", " VARCHAR ");

        }
    }

    /**
     * For oldVersion below 280, adds two device_kpipart columns and four sim_kpipart columns, each
     * only where missing.
     */
    public static void migrateTo9120(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 280) {
            LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9_1_2_0");

            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_number_of_sim_slot", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_permissions", " INTEGER ");

            addColumnIfMissing(sqLiteDatabase, "sim_kpipart", "sim_slot_number", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "sim_kpipart", "sim_user_preference_data", " BOOLEAN ");
            addColumnIfMissing(sqLiteDatabase, "sim_kpipart", "sim_user_preference_voice", " BOOLEAN ");
            addColumnIfMissing(sqLiteDatabase, "sim_kpipart", "sim_user_preference_message", " BOOLEAN ");

        }
    }


    /**
     * Runs only for oldVersion below 281. Each column is added only when missing, so on a table
     * that already has them it changes nothing.
     */
    public static void migrateTo9123(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 281) {
            LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9_1_2_3");

            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_opt_in", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_multi_app", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_cluster_id_error", " VARCHAR ");

        }
    }

    /**
     * For oldVersion below 320, adds kpibase_device_information to every configured EQKpiBase
     * table. It then adds fixed radio, wifi, shooter and scoring columns, each only where missing.
     */
    public final void addDeviceInformationColumns(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 320) {
            LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9_3_0_0");

            // Same config-driven selection as addGroupIdColumns, so the set of tables follows the
            // current config, not the schema of oldVersion.
            for (Object tableConfig: tableConfigs) {
                if (EQKpiBase.class.isAssignableFrom(((DatabaseTableConfig) tableConfig).getDataClass())) {
                    addColumnIfMissing(db, ((DatabaseTableConfig) tableConfig).getTableName(), "kpibase_device_information", " INTEGER ");
                }
            }

            // From here on, table names are fixed. A table absent from the database is skipped
            // silently.
            addColumnIfMissing(db, "radio_kpipart", "radio_timing_advance", " FLOAT ");
            addColumnIfMissing(db, "radio_kpipart", "radio_earfcn", " INTEGER ");
            addColumnIfMissing(db, "radio_kpipart", "radio_distance_from_cell", " INTEGER ");
            addColumnIfMissing(db, "radio_kpipart", "radio_api", " INTEGER ");
            addColumnIfMissing(db, "radio_kpipart", "radio_lte_band_width", " INTEGER ");

            addColumnIfMissing(db, "wifi_kpipart", "wifi_frequency", " INTEGER ");
            addColumnIfMissing(db, "wifi_kpipart", "wifi_5g_compatible", " BOOLEAN ");
            addColumnIfMissing(db, "wifi_kpipart", "wifi_band_with", " INTEGER ");
            addColumnIfMissing(db, "wifi_kpipart", "wifi_distance", " INTEGER ");
            addColumnIfMissing(db, "wifi_kpipart", "wifi_channel", " INTEGER ");

            addColumnIfMissing(db, "shooter_kpi", "shooter_wifi_ap_kpipart", " INTEGER ");
            addColumnIfMissing(db, "shooter_kpi", "shooter_wifi_ap_kpipart_end", " INTEGER ");
            addColumnIfMissing(db, "scoring_kpi", "scoring_wifi_ap_kpipart", " INTEGER ");
            addColumnIfMissing(db, "scoring_kpi", "scoring_wifi_ap_kpipart_end", " INTEGER ");
        }
    }

    /**
     * For oldVersion below 321, adds kpibase_gateway to every configured EQKpiBase table, then
     * adds the wifi_access_points_kpipart and wifi_kpipart columns, each only where missing.
     */
    public final void addGatewayColumns(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 321) {
            LogUtils.logDebug("V3D-EQ-DB", "migrate database from " + oldVersion + " to 9_3_0_2");

            for (Object tableConfig: tableConfigs) {
                if (EQKpiBase.class.isAssignableFrom(((DatabaseTableConfig) tableConfig).getDataClass())) {
                    addColumnIfMissing(db, ((DatabaseTableConfig) tableConfig).getTableName(), "kpibase_gateway", " INTEGER ");
                }
            }
            // Nine access-point columns, all INTEGER, added one by one. Each call re-reads the
            // table's column list.
            addColumnIfMissing(db, "wifi_access_points_kpipart", "wifi_worst_interferer_margin", " INTEGER ");
            addColumnIfMissing(db, "wifi_access_points_kpipart", "wifi_aps_24ghz", " INTEGER ");
            addColumnIfMissing(db, "wifi_access_points_kpipart", "wifi_aps_5ghz", " INTEGER ");
            addColumnIfMissing(db, "wifi_access_points_kpipart", "wifi_sinr_interfering_aps", " INTEGER ");
            addColumnIfMissing(db, "wifi_access_points_kpipart", "wifi_rssi_interfering_aps", " INTEGER ");
            addColumnIfMissing(db, "wifi_access_points_kpipart", "wifi_repeaters", " INTEGER ");
            addColumnIfMissing(db, "wifi_access_points_kpipart", "wifi_24ghz_repeaters", " INTEGER ");
            addColumnIfMissing(db, "wifi_access_points_kpipart", "wifi_5ghz_repeaters", " INTEGER ");
            addColumnIfMissing(db, "wifi_access_points_kpipart", "wifi_best_repeater_margin", " INTEGER ");
            addColumnIfMissing(db, "wifi_kpipart", "wifi_band", " INTEGER ");
        }
    }

    /**
     * Holds the column additions for the current schema and is called on every upgrade from 17
     * upward with no version gate. Every entry must therefore go through addColumnIfMissing,
     * because an unchecked ALTER here would throw on the next upgrade. oldVersion is used only in
     * the log line.
     */
    public static void addCurrentVersionColumns(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        LogUtils.logDebug("V3D-EQ-DB", "updateTablesAddColumns Last version: " + oldVersion + ", Current version: 70000");

        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_band_label", " VARCHAR ");

        // 5G columns
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_ss_rsrp", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_ss_rsrq", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_ss_sinr", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_ci", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_ci", " INTEGER ");

        // Network Coverage columns
        addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_24G_free_channel", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_24Ghz_best_channel", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_24Ghz_best_signal_margin", " INTEGER ");

        // 5G Advertising Id
        addColumnIfMissing(sqLiteDatabase, "network_kpipart", "network_5g_time_value", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "sim_kpipart", "sim_subscription_id", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "eqkpibase", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "eqkpibasefull", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "application_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "appstats_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "boot_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "comlink_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "connection_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "coverage_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "data_app_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "ftp_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "http_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "isho_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "mail_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "mms_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "netstat_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "ping_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "sms_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "tbm_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "ticket_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "video_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "voice_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "web_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "scoring_kpi", "kpibase_advertising_id", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "shooter_kpi", "kpibase_advertising_id", " VARCHAR ");

        //StandAlone Mode
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_state", " INTEGER ");

        // Information device
        addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_first_name", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_last_name", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_mail", " VARCHAR ");

        //Beacon Advertising
        addColumnIfMissing(sqLiteDatabase, "scoring_kpi", "scoring_wifi_beacon", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "shooter_kpi", "shooter_wifi_beacon", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_part_id", " INTEGER ");


        // Beacon Part
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_timestamp", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_information_elements_available", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ssid", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_station_count", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_channel_utilization", " FLOAT ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_minimum_basic_rate", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_minimum_supported_rate", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_802_11k", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_802_11v", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ht_maximum_supported_channel_width", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ht_mcs", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ht_primary_channel", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ht_secondary_channel_offset", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ht_short_gi_20_mhz", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ht_short_gi_40_mhz", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_maximum_supported_channel_width", " INTEGER ");

        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_rx_mcs", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_tx_mcs", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_su_beamformer_capable", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_mu_beamformer_capable", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_channel_width", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_channel_center_segment_0", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_channel_center_segment_1", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_short_gi_80_mhz", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_short_gi_160_mhz", " BOOLEAN ");

        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_supported_40_mhz_in_2_4_ghz", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_supported_40_80_mhz_in_5_ghz", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_supported_160_mhz_in_5_ghz", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_supported_160_mhz_in_5_ghz", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_rx_mcs_80", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_tx_mcs_80", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_rx_mcs_160", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_tx_mcs_160", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_su_beamformer_capable", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_mu_beamformer_capable", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_maximum_spatial_streams_rx", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_maximum_spatial_streams_tx", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_lower_channel_used", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_upper_channel_used", " INTEGER ");

        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_wps_version", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_device_name", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_model_name", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_model_number", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_manufacturer", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_capabilities", " VARCHAR ");

        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_is_passpoint_network", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_is_802_11mc_responder", " BOOLEAN ");

        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_frequency", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_frequency_band", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_minimum_frequency", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_maximum_frequency", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_center_frequency_0", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_center_frequency_1", " INTEGER ");

        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ieee_802_11b", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ieee_802_11g", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ieee_802_11n", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ieee_802_11ac", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ieee_802_11ax", " INTEGER ");

        // Wifi Part
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_hidden_ssid", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_security_12", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_gateway_address", " VARCHAR ");

        // Wifi KPI Part
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_rx_phy_speed", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_tx_phy_speed", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_maximum_rx_phy_speed", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_maximum_tx_phy_speed", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_rx_performance_rate", " FLOAT ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_tx_performance_rate", " FLOAT ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_neighbor_count", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_standard", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_signal_strength_loss", " FLOAT ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_local_signal_quality_loss", " FLOAT ");

        // Radio Part
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_tac", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_csi_rsrp", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_csi_rsrq", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_csi_sinr", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_pci", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_arfcn", " INTEGER ");

        // Shooter UDP
        addColumnIfMissing(sqLiteDatabase, "shooter_kpi", "shooter_udp_kpipart", " INTEGER ");

        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_number_of_servers", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_number_of_used_servers", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_number_of_selected_servers", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_throughput_max", " FLOAT ");
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_max_theoretical_throughput", " FLOAT ");
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_multi_server_list", " VARCHAR ");

        // Shooter KPI
        addColumnIfMissing(sqLiteDatabase, "shooter_kpipart", "shooter_agent_average_throughput", " FLOAT ");
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_max_throughput_reached", " BOOLEAN ");

        // Wifi KPIPart
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_center_channel", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_2_4g_compatible", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_6g_compatible", " BOOLEAN ");

        // Battery KPIPart
        addColumnIfMissing(sqLiteDatabase, "battery_kpipart", "battery_standby_bucket", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "battery_kpipart", "battery_saving_mode", " BOOLEAN ");

        // Device Part
        addColumnIfMissing(sqLiteDatabase, "DeviceInformation", "permissions", " INTEGER ");

        //Wifi 7
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ieee_802_11be", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_supported_320_mhz_in_6_ghz", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_su_capable", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_mu_capable_80_mhz", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_mu_capable_160_mhz", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_mu_capable_320_mhz", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_mu_ppdu_4x_eht_ltf_0_8_gi", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_supported_mcs_14", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_supported_mcs_15", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_rx_mcs_80_mhz", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_tx_mcs_80_mhz", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_rx_mcs_160_mhz", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_tx_mcs_160_mhz", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_rx_mcs_320_mhz", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_tx_mcs_320_mhz", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_mlo_supported_emlsr", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_mlo_supported_emlmr", " BOOLEAN ");
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_eht_mlo_maximum_number_of_simultaneous_links", " INTEGER ");

        // Three MLO link slots, numbered 0 to 2, each get the same eight columns. A further slot
        // would need its own set of calls here.
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_0_id", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_0_state", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_0_band", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_0_channel", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_0_ap_mac_address", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_0_rssi", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_0_rx_link_speed", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_0_tx_link_speed", " INTEGER ");

        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_1_id", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_1_state", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_1_band", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_1_channel", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_1_ap_mac_address", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_1_rssi", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_1_rx_link_speed", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_1_tx_link_speed", " INTEGER ");

        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_2_id", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_2_state", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_2_band", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_2_channel", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_2_ap_mac_address", " VARCHAR ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_2_rssi", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_2_rx_link_speed", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_mlo_link_2_tx_link_speed", " INTEGER ");

        // Wifi 6G Coverage KPIPart
        addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_6G_free_channel", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_6G_best_channel", " INTEGER ");
        addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_6G_best_signal_margin", " INTEGER ");
    }

    /**
     * Deletes a KPI's row and the rows of its foreign parts, and returns the sum of the counts
     * returned by each Dao.delete. Example: a KPI with two non-null foreign parts that each delete
     * one row, plus the KPI's own row, returns 3. It returns 0 without touching the database when
     * no config has exactly the KPI's runtime class.
     */
    public final int deleteKpi(EQKpiInterface kpi) {
        LogUtils.logDebug("V3D-EQ-DB", "Delete KPI : " + kpi);
        // The runtime class, not a declared type, selects both the table config and the DAO below.
        final Class classKpi = kpi.getClass();
        DatabaseTableConfig rdbTCfgKpi = null;
        final Iterator itrRdbConfig = this.tableConfigs.iterator();

        int deletedKpi;

        // Search corresponding KPI in RDBMS
        while (itrRdbConfig.hasNext()) {
            DatabaseTableConfig tableConfig = (DatabaseTableConfig) itrRdbConfig.next();
            // Uses exact class equality, so a subclass of a configured class finds no config, and
            // the method returns 0.
            if (tableConfig.getDataClass().equals(classKpi)) {
                rdbTCfgKpi = tableConfig;
                break;
            }
        }

        // Return if the Table KPI which is to be deleted is not found
        deletedKpi = 0;
        // No config found means no table for this KPI, so neither parts nor the KPI are deleted.
        if (rdbTCfgKpi == null) {
            return deletedKpi;
        }

        // Visits only fields that the config marks as foreign, and deletes those parts before the
        // KPI itself. The config's field name is used to read each value by reflection.
        for (DatabaseFieldConfig fieldConfig : (List<DatabaseFieldConfig>) rdbTCfgKpi.getFieldConfigs()) {
            if (fieldConfig.isForeign()) {
                final String dataFieldName = fieldConfig.getFieldName();
                // Null when the field is missing, holds null or a non-KPI value, or cannot be
                // read. Such fields are logged as failures and skipped.
                final EQKpiInterface dataFieldKpi = getKpiFieldValue(kpi, dataFieldName);
                if (dataFieldKpi != null) {
                    try {
                        // The part's DAO is chosen by the part's own runtime class, so a part
                        // stored in a field of a wider type still reaches its own table.
                        final Dao dao = getDao(dataFieldKpi.getClass());
                        if (dao != null) {
                            deletedKpi += dao.delete(dataFieldKpi);
                        }
                    } catch (Exception e) {
                        // A failure on one part is only logged. The loop continues with the next
                        // part and then the KPI.
                        LogUtils.logError("V3D-EQ-DB", "Failed to delete object " + dataFieldKpi + "(" + e + ")");
                    }
                } else {
                    LogUtils.logError("V3D-EQ-DB", "Failed to delete foreign " + dataFieldName);
                }
            }
        }

        // Delete KPI itself
        try {
            // Runs even if some parts failed. A failure here is logged as a warning, so the return
            // value counts only the rows that were actually deleted.
            final Dao daoKpi = getDao(kpi.getClass());
            if (daoKpi != null) {
                deletedKpi += daoKpi.delete(kpi);
            }
        } catch (Exception exception) {
            LogUtils.logWarning("V3D-EQ-DB", "Can't delete " + kpi);
        }

        // Counts come straight from the DAOs, so a part or KPI with no matching row adds 0.
        return deletedKpi;
    }

    /**
     * Create table in the database
     */
    public final void createTables() {

        // Unlike onCreate, this uses createTableIfNotExists with the full config and only logs
        // failures. It can therefore run on a populated database, and one bad table does not stop
        // the rest. It uses the base helper's connection source rather than one passed in.
        Iterator iterator = this.tableConfigs.iterator();

        while (iterator.hasNext()) {
            DatabaseTableConfig tableConfig = (DatabaseTableConfig) iterator.next();
            try {
                // Existing tables are left as they are. New columns on them come only from the
                // column steps in onUpgrade.
                TableUtils.createTableIfNotExists(getConnectionSource(), tableConfig);
            } catch (Exception e) {
                LogUtils.logWarning("V3D-EQ-DB", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Adds column with the given type text to tableName only when the table exists and has no
     * column of that name, so a repeated call with the same arguments changes nothing. Table
     * existence comes from tableExistsCache, or from sqlite_master the first time a name is seen.
     * Column presence is read fresh on each call. Example: a call for a table absent from the
     * database does nothing and records false for that name.
     */
    public static void addColumnIfMissing(SQLiteDatabase sqLiteDatabase, String tableName, String column, String type) {
        boolean exists = false;

        // A missing key and a stored null both force a fresh query.
        if (!tableExistsCache.containsKey(tableName) || (tableExistsCache.get(tableName) == null)) {
            // try-with-resources closes the cursor. Any returned row means the table exists, and
            // the result is stored before it is used.
            try (Cursor cursor = sqLiteDatabase.rawQuery("SELECT DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null)) {
                exists = cursor != null && (cursor.getCount() > 0);
                tableExistsCache.put(tableName, exists);
            }
        } else {
            // Reuses the cached answer without querying the database.
            exists = (Boolean) tableExistsCache.get(tableName);
        }

        if (exists) {
            boolean columnExists = false;
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.rawQuery("PRAGMA table_info("+ tableName +");", null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        boolean hasMore;
                        do {
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            // Compared ignoring case, in line with SQLite's case-insensitive
                            // column names. So wifi_24G_free_channel matches an existing
                            // wifi_24g_free_channel, and no second column is added.
                            if (column.equalsIgnoreCase(name)) {
                                columnExists = true;
                                break;
                            }
                            hasMore = cursor.moveToNext();
                        } while (hasMore);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached only for an existing table. An empty type would add the column with no
            // declared type.
            if (!columnExists) {
                LogUtils.logDebug("V3D-EQ-DB", "Column " + column + "in table " + tableName + "is added");
                // The type is appended after a space. Its own leading and trailing spaces, as in "
                // INTEGER ", are harmless in the SQL text.
                sqLiteDatabase.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column + " " + type);
            }
        }
    }

    /**
     * Unlike addColumnIfMissing, this checks neither the table nor the column. ALTER TABLE throws
     * if the column already exists or the table is absent. Callers guard it with a version check
     * so it runs only on a schema known to lack the column.
     */
    public static void addIntegerColumn(SQLiteDatabase db, String table, String column) {
        LogUtils.logVerbose("V3D-EQ-DB", "Add column " + column + " to table " + table);
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                + column + " " + " INTEGER ");
    }

    /**
     * Adds column with the given type and a quoted literal default, with no check of the table or
     * the column, so it throws if the column exists or the table is missing. Callers gate it by
     * version. Existing rows read the default.
     */
    public static void addColumnWithDefault(SQLiteDatabase db, String table,
                                             String column, String type, String defaultValue) {
        LogUtils.logVerbose("V3D-EQ-DB", "Add column " + column + " to table " + table + " with default value " + defaultValue);
        // Example: table video_kpipart, column video_ad_played, type " BOOLEAN " and default "0"
        // give ALTER TABLE video_kpipart ADD COLUMN video_ad_played  BOOLEAN  default '0'.
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                + column + " " + type + " default " + "'" + defaultValue + "'");
    }

    /**
     * Returns the cached DAO for class1, creating it with createDao on the first request. An
     * exception from createDao propagates and nothing is cached, so the next call tries again.
     */
    public final Dao getDao(Class class1) throws SQLException {
        Dao dao = null;
        // Tests with containsKey, so a null once returned by createDao is stored and returned on
        // later calls. deleteKpi checks for that null.
        if (this.daoCache.containsKey(class1)) {
            dao = (Dao) this.daoCache.get(class1);
        } else {
            // Only this branch calls createDao, so each class reaches it at most once after a
            // successful creation.
            dao = createDao(class1);
            this.daoCache.put(class1, dao);
        }

        return dao;
    }

    /**
     * Reads the field named string from eqKpi, searching its class and then its superclasses, and
     * returns the value only if it is an EQKpiInterface. Returns null when the field does not
     * exist, holds null or another type, or reading fails. Failures are logged rather than thrown,
     * and a null eqKpi also ends up in the generic catch.
     */
    public static EQKpiInterface getKpiFieldValue(EQKpiInterface eqKpi, String string) {
        EQKpiInterface eqKpi2 = null;
        try {
            final Field field = findDeclaredField(eqKpi.getClass(), string);
            if (field != null) {
                // Lets get read a private or protected field, since getDeclaredField can return
                // those.
                field.setAccessible(true);
                final Object objField = field.get(eqKpi);
                // A null field value fails instanceof and is logged as not being a KPI.
                if (objField instanceof EQKpiInterface) {
                    eqKpi2 = (EQKpiInterface) objField;
                } else {
                    LogUtils.logWarning("V3D-EQ-DB", "Object " + objField + " is not an instance of KPI Interface");
                }
            }
        } catch (IllegalAccessException exception) {
            LogUtils.logError("V3D-EQ-DB","Can't access to field (" + exception + ")");
        } catch (Exception exception) {
            LogUtils.logError("V3D-EQ-DB","Fatal error (" + exception + ")");
        }

        // Null unless every step above succeeded and the value was a KPI.
        return eqKpi2;
    }

    /**
     * getDeclaredField sees only fields declared directly on one class, so on a miss this recurses
     * to the superclass until some class declares the name. It returns null after Object, whose
     * superclass is null.
     */
    public static Field findDeclaredField(Class class1, String str) {
        Field declaredField = null;
        try {
            // Example: for a field declared only in a parent class, this lookup on the subclass
            // throws NoSuchFieldException, and the recursive lookup on the parent returns the
            // field.
            declaredField = class1.getDeclaredField(str);
        } catch (NoSuchFieldException exception) {
            // Stops the recursion at the top of the hierarchy, where getSuperclass returns null.
            if (class1.getSuperclass() != null) {
                declaredField = findDeclaredField(class1.getSuperclass(), str);
            }
        }

        return declaredField;
    }
}
