package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class is used to save global statistics information (cross probers).
 */
public final class PrefsStore {

    public final SharedPreferences prefs;

    /**
     * Constructor.
     * @param context the Android context
     */
    public PrefsStore(Context context) {
        // Every instance opens the same named file, so all PrefsStore objects share one set of
        // preferences, private to this app.
        this.prefs = context.getSharedPreferences("com.v3d.zalveren.ApplicationStatistics", Context.MODE_PRIVATE);
    }
}
