package provider;

/**
 * One monitored application of the application-usage configuration: the regular expression its
 * package name must match, the check mode deciding whether its KPI is sent (0 always, 1 with
 * traffic, 2 without) and the survey shown after it.
 */
public final class ApplicationUsageEntry {
    public final String pattern;
    public final int checkMode;
    public final int survey;

    public ApplicationUsageEntry(String pattern, int checkMode, int survey) {
        this.pattern = pattern;
        this.checkMode = checkMode;
        this.survey = survey;
    }
}
