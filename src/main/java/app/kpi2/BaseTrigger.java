/*
 * Gives triggers a shared Android context and ScenarioListener, a default isRunning of false, and
 * a toString built from getId.
 */
package app.kpi2;

import android.content.Context;

/**
 * Base class for triggers.
 *
 */

public abstract class BaseTrigger implements ScheduleTrigger {

    public final Context context;

    public final ScenarioListener config;

    public BaseTrigger(Context context, ScenarioListener config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean isRunning() {
        // Subclasses that can run override this; otherwise they always report false.
        return false;
    }

    @Override
    public final String toString() {
        return "Trigger{" +
                "mId=" + getId() +
                '}';
    }
}
