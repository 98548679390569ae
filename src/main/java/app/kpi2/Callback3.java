package app.kpi2;

/**
 * A change handed to ConfigurationManager2: a new server configuration or a new platform policy.
 */
public interface Callback3 {
}
