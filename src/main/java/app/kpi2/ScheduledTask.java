/*
 * Adds nothing to CubeRegistry; its constructor passes all four arguments straight through.
 */
package app.kpi2;

import android.content.Context;

public final class ScheduledTask extends CubeRegistry {
    public ScheduledTask(Context context, String str, int i, String str2) {
        super(context, str, i, str2);
    }
}
