/*
 * Groups a server configuration, a platform policy and a configuration change into one immutable
 * value. The constructor accepts any of them as null.
 */
package app.kpi2;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

public final class ConfigBundle {

    public final ServerConfiguration serverConfiguration;

    public final PlatformPolicy platformPolicy;

    public final ConfigurationChange holdAction;

    public ConfigBundle(ServerConfiguration serverConfiguration, PlatformPolicy platformPolicy, ConfigurationChange holdAction) {
        this.serverConfiguration = serverConfiguration;
        this.platformPolicy = platformPolicy;
        this.holdAction = holdAction;
    }
}
