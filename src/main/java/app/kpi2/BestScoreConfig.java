/*
 * Pairs an integer threshold with a SharedPreferences file opened in private mode (0) from the
 * given context.
 */
package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;

public final class BestScoreConfig {

    public final int threshold;

    public final SharedPreferences preferences;

    public BestScoreConfig(Context context, int i) {
        this.threshold = i;
        this.preferences = context.getSharedPreferences("com.v3d.zalveren.best_score_server_prefs", 0);
    }
}
