/*
 * Sits between a configuration source and a delegate listener. The owner's settings handle each
 * received configuration first, and the configuration goes on to the delegate only if that step
 * does not throw IOException. On a storage failure or a reported error, the listener logs, tells
 * the owner through sendConfigFailed, then passes an error to the delegate. Start and warning
 * events pass through unchanged.
 */
package app.kpi2;

import app.error.TestCodeException;
import app.error.TestErrorException;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import alerting.log.LogUtils;

import java.io.IOException;

/**
 * Configuration listener that saves a received configuration before passing it on to the delegate
 */
public final class SafeConfigListener implements ConfigUpdateListener {

    // Reference on the target configuration manager
    public final ConfigurationUpdateService owner;
    // Reference on the delegated implementation
    public final ConfigUpdateListener delegate;

    public SafeConfigListener(ConfigurationUpdateService owner, ConfigUpdateListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onConfigUpdated(ServerConfiguration configuration) {
        try {
            owner.settings.handleChange(configuration);
            // Skipped when handleChange throws, so the delegate gets error 6001 instead of a
            // configuration that failed to save.
            delegate.onConfigUpdated(configuration);
        } catch (IOException e) {
            LogUtils.logError("EXAMPLE-EQ-MANAGER", "receiveError(" + e + ")");
            ConfigurationUpdateService.sendConfigFailed(owner);
            delegate.onError(new TestCodeException(6001, "Failed to save new configuration, check your storage"));
        }
    }

    @Override
    public void onError(TestCodeException exception) {
        LogUtils.logError("EXAMPLE-EQ-MANAGER", "receiveError(" + exception + ")");
        ConfigurationUpdateService.sendConfigFailed(owner);
        delegate.onError(exception);
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onWarning(TestErrorException error) {
        delegate.onWarning(error);
    }
}
