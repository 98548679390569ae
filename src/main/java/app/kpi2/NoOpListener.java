/*
 * Spool callback that ignores both session-end and spool-failure events.
 */
package app.kpi2;

import app.error.ApiError;

public final class NoOpListener implements KpiSpoolCallback {
    @Override
    public void onSessionEnd(long timestamp) {
        // no-op
    }

    @Override
    public void onSpoolFailed(ApiError error) {
        // no-op
    }
}
