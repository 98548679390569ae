package app.telecom;

import android.util.Log;

/** Debug trace of the caller-id lookup. */
public final class DebugLog {
    public static void log(String message) {
        Log.d("CallerInfo", String.valueOf(message));
    }
}
