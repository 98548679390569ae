package app.kpi2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.v3d.zalveren.BaseAlert;
import com.v3d.zalveren.TimeThresholdRuleImpl;
import com.v3d.zalveren.VoiceCallDurationAlert;

import java.util.ArrayList;

import alerting.log.LogUtils;
import rules.RulePeriod;

/**
 * The alerts the user set, one table per kind (AlertManager reads, inserts, updates and deletes
 * their rows through db; the row id is the alert's timeout). Booleans are stored as 0 or 1 and
 * the period as its RulePeriod ordinal.
 */
public final class AlertDatabase extends SQLiteOpenHelper {

    private static final String COMMON = "id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, creation_date INTEGER, "
            + "last_triggered_date INTEGER, is_enabled INTEGER, can_show INTEGER, ";

    public final Context context;
    public final SQLiteDatabase db;

    public AlertDatabase(Context context) {
        super(context, "alerting.db", null, 1);
        this.context = context;
        this.db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        String volume = "rule_value INTEGER, rule_unit INTEGER, rule_period INTEGER, use_historical_data INTEGER, ";
        database.execSQL("CREATE TABLE cellular_volume_alert (" + COMMON + volume + "sim_slot_number INTEGER, show_notification INTEGER)");
        database.execSQL("CREATE TABLE roaming_volume_alert (" + COMMON + volume + "sim_slot_number INTEGER, show_notification INTEGER)");
        database.execSQL("CREATE TABLE wireless_volume_alert (" + COMMON + volume + "show_notification INTEGER)");
        database.execSQL("CREATE TABLE application_volume_alert (" + COMMON + volume + "application_package TEXT, sim_slot_number INTEGER, show_notification INTEGER)");
        database.execSQL("CREATE TABLE outgoing_call_duration_alert (" + COMMON + volume + "sim_slot_number INTEGER, show_notification INTEGER)");
        database.execSQL("CREATE TABLE no_coverage_alert (" + COMMON + "rule_value INTEGER, rule_unit INTEGER, sim_slot_number INTEGER, show_notification INTEGER)");
        database.execSQL("CREATE TABLE battery_alert (" + COMMON + "rule_value REAL, use_historical_data INTEGER, show_notification INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /** A failed read of one alert table: the alerts read before it are kept. */
    public static void logQueryError(String table, Exception ex) {
        LogUtils.logWarning("ALERTING_DATABASE", "Can't read " + table + " : " + ex);
    }

    /** The outgoing call duration alerts stored in outgoing_call_duration_alert. */
    public ArrayList loadCallDurationAlerts() {
        ArrayList alerts = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = db.query("outgoing_call_duration_alert", OutgoingCallDurationColumns.COLUMNS, null, null, null, null, null);
            while (cursor.moveToNext()) {
                BaseAlert alert = new VoiceCallDurationAlert();
                alert.timeout = cursor.getLong(cursor.getColumnIndex("id"));
                alert.name = cursor.getString(cursor.getColumnIndex("name"));
                alert.startTime = cursor.getLong(cursor.getColumnIndex("creation_date"));
                alert.endTime = cursor.getLong(cursor.getColumnIndex("last_triggered_date"));
                alert.valid = cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1;
                alert.active = cursor.getInt(cursor.getColumnIndex("can_show")) == 1;
                TimeThresholdRuleImpl rule = (TimeThresholdRuleImpl) alert.timeThresholdRule;
                rule.threshold = cursor.getLong(cursor.getColumnIndex("rule_value"));
                rule.count = cursor.getInt(cursor.getColumnIndex("rule_unit"));
                alert.durationRule.threshold = RulePeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))];
                alert.percentageRule.threshold = cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1;
                alert.simRule.threshold = cursor.getInt(cursor.getColumnIndex("sim_slot_number"));
                alert.activityRule.threshold = cursor.getInt(cursor.getColumnIndex("show_notification")) == 1;
                alerts.add(alert);
            }
        } catch (IllegalStateException ex) {
            logQueryError("outgoing_call_duration_alert", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return alerts;
    }

    private static final String[] BASE = {"id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show"};

    private static String[] columns(String... more) {
        String[] all = new String[BASE.length + more.length];
        System.arraycopy(BASE, 0, all, 0, BASE.length);
        System.arraycopy(more, 0, all, BASE.length, more.length);
        return all;
    }

    public static final class CellularVolumeColumns {
        public static final String[] COLUMNS = columns("rule_value", "rule_unit", "rule_period", "use_historical_data", "sim_slot_number", "show_notification");
    }

    public static final class RoamingVolumeColumns {
        public static final String[] COLUMNS = CellularVolumeColumns.COLUMNS;
    }

    public static final class WirelessVolumeColumns {
        public static final String[] COLUMNS = columns("rule_value", "rule_unit", "rule_period", "use_historical_data", "show_notification");
    }

    public static final class ApplicationVolumeColumns {
        public static final String[] COLUMNS = columns("rule_value", "rule_unit", "rule_period", "application_package", "use_historical_data", "sim_slot_number", "show_notification");
    }

    public static final class OutgoingCallDurationColumns {
        public static final String[] COLUMNS = CellularVolumeColumns.COLUMNS;
    }

    public static final class NoCoverageColumns {
        public static final String[] COLUMNS = columns("rule_value", "rule_unit", "sim_slot_number", "show_notification");
    }

    public static final class BatteryColumns {
        public static final String[] COLUMNS = columns("rule_value", "use_historical_data", "show_notification");
    }
}
