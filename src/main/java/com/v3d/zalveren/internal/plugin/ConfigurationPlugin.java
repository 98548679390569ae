package com.v3d.zalveren.internal.plugin;

import java.net.URL;

/**
 * A plugin of the agent that supplies its own server addresses: the configuration URL replaces
 * the server's (ConfigurationPart) and the logs URL the configuration's (ConfigurationManager2);
 * a null URL keeps the default. Only the first plugin of this type is used.
 */
public interface ConfigurationPlugin extends Plugin {
    URL getConfigurationURL();

    URL getLogsURL();
}
