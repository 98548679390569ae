package app.kpi2;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

/**
 * This class holds three references that are fixed at construction and passed around together.
 */
public final class ConfigBundle {

    public final ServerConfiguration serverConfiguration;

    public final PlatformPolicy platformPolicy;

    public final Callback3 holdAction;

    public ConfigBundle(ServerConfiguration serverConfiguration, PlatformPolicy platformPolicy, Callback3 holdAction) {
        this.serverConfiguration = serverConfiguration;
        this.platformPolicy = platformPolicy;
        this.holdAction = holdAction;
    }
}
