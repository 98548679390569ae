/*
 * Immutable holder that exposes a single Context to its users.
 */
package app.kpi2;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context, ScenarioListener listener) {
        this.context = context;
    }
}
