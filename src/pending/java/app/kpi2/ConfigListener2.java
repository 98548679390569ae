package app.kpi2;

import app.error.ApiError;
import app.error.ApiWarning;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

/**
 * Callbacks for a server configuration request: start, new configuration, error and warning.
 */
public interface ConfigListener2 {
    void onConfigUpdated(ServerConfiguration serverConfiguration);

    void onError(ApiError apiError);

    void onWarning(ApiWarning apiWarning);

    void onStart();
}
