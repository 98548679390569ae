/*
 * Callback contract for a KPI request: onError receives a warning, onResult an error, and
 * onUrlResult a URL together with a string.
 */
package app.kpi2;

import java.net.URL;

import app.error.ApiError;
import app.error.ApiWarning;

public interface KpiListener2 {
    void onError(ApiWarning apiWarning);

    void onResult(ApiError apiError);

    void onUrlResult(URL url, String str);
}
