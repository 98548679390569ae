package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import alerting.log.LogUtils;
import mode.OperatingMode;

/**
 * Kill protection of the SDK. Every uncaught crash is recorded with the mode it happened in; at
 * start, repeated recent crashes in normal mode put the SDK in SAFE_MODE (monitoring suspended),
 * and a crash while already protected puts it in LIMITED_MODE. A new configuration or a data
 * clear leaves it.
 */
public final class SafeMode {
    /** Recent normal-mode crashes that switch the SDK to safe mode (a guess: the count is not in the code). */
    private static final int CRASHES_BEFORE_SAFE_MODE = 3;

    private static SafeMode instance;

    public final SharedPreferences preferences;
    private final CrashRecordStore crashRecords;
    public final PendingKpiCleaner killProtection;
    private OperatingMode state;

    private SafeMode(Context context) {
        preferences = context.getSharedPreferences("com.v3d.vallelix.KILL_PROTECTION_SHARED_PREF", Context.MODE_PRIVATE);
        crashRecords = new CrashRecordStore(new File(context.getFilesDir(), "crashes"));
        killProtection = new PendingKpiCleaner(context, crashRecords);
        state = OperatingMode.DISABLED;
        updateState(evaluate());
        // The crash is recorded first, then handed on, so the process still ends as it would have.
        final CrashHandler crashHandler = new CrashHandler(this, crashRecords);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            crashHandler.uncaughtException(thread, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    /** Later calls keep the first instance. */
    public static synchronized void initialize(Context context, SdkConfig config) {
        if (instance == null) {
            instance = new SafeMode(context.getApplicationContext());
        }
    }

    public static synchronized SafeMode getInstance() {
        return instance;
    }

    public synchronized OperatingMode getState() {
        return state;
    }

    /** Back to normal mode (a new configuration arrived, or the SDK data is being cleared). */
    public synchronized void deactivateSafeMode2() {
        updateState(OperatingMode.DISABLED);
    }

    /** Takes the mode the remaining crash records give, normal mode once they are cleared. */
    public synchronized void exitSafeMode() {
        updateState(evaluate());
    }

    private OperatingMode evaluate() {
        if (!crashRecords.getRecentSafeModeCrashes().isEmpty()) {
            return OperatingMode.LIMITED_MODE;
        }
        if (crashRecords.getRecentDisabledCrashes().size() >= CRASHES_BEFORE_SAFE_MODE) {
            return OperatingMode.SAFE_MODE;
        }
        return OperatingMode.DISABLED;
    }

    /** Records the date the protection was entered or left, read back by the configuration request. */
    private void updateState(OperatingMode newState) {
        if (newState == state) {
            return;
        }
        LogUtils.logInfo("SDK-SAFE-MODE", "state " + state + " -> " + newState);
        String key = newState == OperatingMode.DISABLED ? "com.v3d.vallelix.EXIT_SAFE_MODE_DATE" : "com.v3d.vallelix.ENTER_SAFE_MODE_DATE";
        if (newState == OperatingMode.DISABLED || state == OperatingMode.DISABLED) {
            preferences.edit().putLong(key, System.currentTimeMillis()).apply();
        }
        state = newState;
    }
}
