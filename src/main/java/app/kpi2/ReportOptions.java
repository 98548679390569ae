/*
 * Immutable marker holding a count and two flags; the no-argument form means a count of zero with
 * both flags false.
 */
package app.kpi2;

public final class ReportOptions implements Marker2 {
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final int count;

    public ReportOptions() {
        this(0, false, false);
    }

    public ReportOptions(int count, boolean primaryFlag, boolean secondaryFlag) {
        this.primaryFlag = primaryFlag;
        this.count = count;
        this.secondaryFlag = secondaryFlag;
    }
}
