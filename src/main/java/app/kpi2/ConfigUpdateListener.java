/*
 * Callbacks for a configuration update: a start notice, the resulting ServerConfiguration, a
 * TestCodeException error or a TestErrorException warning.
 */
package app.kpi2;

import app.error.TestCodeException;
import app.error.TestErrorException;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

public interface ConfigUpdateListener {
    void onConfigUpdated(ServerConfiguration serverConfiguration);

    void onError(TestCodeException exception);

    void onWarning(TestErrorException exception);

    void onStart();
}
