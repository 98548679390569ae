/*
 * A Conflictable with an enabled flag fixed at construction: the no-argument constructor gives
 * true and the int constructor gives false.
 */
package app.kpi2;

public final class FlagCondition implements Conflictable {
    public final boolean enabled;

    public FlagCondition(int i) {
        this.enabled = false;
    }

    @Override // app.kpi2.Conflictable
    public final boolean isSameAs(Conflictable conflictable) {
        // Matches only another FlagCondition with the same flag; any other Conflictable, or null,
        // fails the instanceof test and gives false.
        return (conflictable instanceof FlagCondition) && ((FlagCondition) conflictable).enabled == this.enabled;
    }

    public FlagCondition() {
        this.enabled = true;
    }

    @Override // app.kpi2.Conflictable
    public final boolean isEnabled() {
        return this.enabled;
    }
}
