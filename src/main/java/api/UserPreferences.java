package api;

/**
 * The agent's user-preferences session (id 300): whether the user lets it report data.
 */
public interface UserPreferences extends DaoProvider {
    boolean isReportDataEnabled();

    boolean setReportDataEnabled(boolean enabled);

    boolean disableReportDataInRoaming();
}
