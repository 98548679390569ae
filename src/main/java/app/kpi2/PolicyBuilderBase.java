package app.kpi2;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

/**
 * Base of the builders that turn the server configuration into manager settings, under the
 * user's collect preferences. The server configuration may be null (none received yet).
 */
public abstract class PolicyBuilderBase {
    public final ServerConfiguration serverConfiguration;
    public final UserPreferences userPreferences;

    public PolicyBuilderBase(ServerConfiguration serverConfiguration, UserPreferences userPreferences) {
        this.serverConfiguration = serverConfiguration;
        this.userPreferences = userPreferences;
    }
}
