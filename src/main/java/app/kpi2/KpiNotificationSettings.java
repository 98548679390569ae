/*
 * Immutable start and end bounds with a flag saying whether they are inclusive; nothing checks
 * start against end.
 */
package app.kpi2;

public final class KpiNotificationSettings {

    public final int start;

    public final int end;

    public final boolean inclusive;

    public KpiNotificationSettings(int i, int i2, boolean z) {
        this.inclusive = z;
        this.start = i;
        this.end = i2;
    }
}
