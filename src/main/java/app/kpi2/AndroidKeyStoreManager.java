package app.kpi2;

/**
 * Marks a manager of the agent (user preferences, alerts, messages) that its apps reach through
 * the manager registry.
 */
public interface AndroidKeyStoreManager {
}
