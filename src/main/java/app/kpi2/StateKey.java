package app.kpi2;

import dorberen.GpsConfiguration;

/**
 * Key implementing Conflictable interface and contains a boolean value
 *
 */
public final class StateKey implements Conflictable {

    /**
     * State associated
     */
    public final boolean enabled;
    public final GpsConfiguration config;

    
    public StateKey() {
        this(false, new GpsConfiguration());
    }
    
    /**
     * Constructor
     *
     * @param enabled the state
     * @param config the current gps configuration
     */
    public StateKey(boolean enabled, GpsConfiguration config) {
        this.enabled = enabled;
        this.config = config;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSameAs(Conflictable otherKey) {
        // Keys of any other type never match.
        if (otherKey instanceof StateKey) {
            StateKey key = (StateKey) otherKey;
            // Matches only when both the flag and the configuration are equal; config must be
            // non-null here.
            if (enabled == key.enabled && config.equals(key.config)) {
                return true;
            }
        }

        return false;
    }

}
