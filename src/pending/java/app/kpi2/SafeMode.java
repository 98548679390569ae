package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import mode.OperatingMode;

/**
 * The agent's crash protection: the operating mode it is in, kept in the kill-protection
 * preferences with the dates it entered and left protection, and the cleaner of its files.
 */
public final class SafeMode {
    public static SafeMode instance;

    public final SdkConfig config;
    public final SharedPreferences preferences;
    public final PendingKpiCleaner killProtection;

    public SafeMode(Context context, SdkConfig config) {
        this.config = config;
        this.preferences = context.getSharedPreferences("com.v3d.vallelix.KILL_PROTECTION_SHARED_PREF", Context.MODE_PRIVATE);
        this.killProtection = new PendingKpiCleaner(context, new CrashRecordStore(new File(context.getFilesDir(), "crashes")));
    }

    /**
     * Later calls keep the first instance.
     */
    public static synchronized void initialize(Context context, SdkConfig config) {
        if (instance == null) {
            instance = new SafeMode(context.getApplicationContext(), config);
        }
    }

    public static SafeMode getInstance() {
        return instance;
    }

    public OperatingMode getState() {
        int mode = preferences.getInt("com.v3d.vallelix.SAFE_MODE_STATE", OperatingMode.DISABLED.ordinal());
        return mode >= 0 && mode < OperatingMode.values().length ? OperatingMode.values()[mode] : OperatingMode.DISABLED;
    }

    /**
     * Leaves protection only when it is on.
     */
    public void deactivateSafeMode2() {
        if (getState() != OperatingMode.DISABLED) {
            exitSafeMode();
        }
    }

    public void exitSafeMode() {
        preferences.edit()
                .putInt("com.v3d.vallelix.SAFE_MODE_STATE", OperatingMode.DISABLED.ordinal())
                .putLong("com.v3d.vallelix.EXIT_SAFE_MODE_DATE", System.currentTimeMillis())
                .apply();
    }
}
