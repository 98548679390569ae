package app.kpi2;

/**
 * The guard engine's rule settings: roaming, scheduling and battery protection.
 */
public final class GuardConfig {
    public final RoamingModeHolder roamingModeHolder;
    public final ListResult listResult;
    public final ReportOptions reportOptions;

    public GuardConfig(RoamingModeHolder roamingModeHolder, ListResult listResult, ReportOptions reportOptions) {
        this.roamingModeHolder = roamingModeHolder;
        this.listResult = listResult;
        this.reportOptions = reportOptions;
    }
}
