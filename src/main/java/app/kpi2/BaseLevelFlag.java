package app.kpi2;

/**
 * Base of the configurations that are switched on or off and carry a level (the TBM services'
 * and scenarios' states).
 */
public abstract class BaseLevelFlag implements Conflictable {
    public final boolean enabled;
    public final int level;

    public BaseLevelFlag(boolean enabled, int level) {
        this.enabled = enabled;
        this.level = level;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
