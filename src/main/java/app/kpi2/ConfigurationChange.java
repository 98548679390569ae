package app.kpi2;

/**
 * A change handed to ConfigurationManager2: a new server configuration, platform policy or user
 * preferences.
 */
public interface ConfigurationChange {
}
