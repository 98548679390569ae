/*
 * Callback for KPI spooling: a failure with its API error, or a session end.
 */
package app.kpi2;

import app.error.ApiError;

public interface KpiSpoolCallback {
    void onSpoolFailed(ApiError apiError);

    void onSessionEnd(long timestamp);
}
