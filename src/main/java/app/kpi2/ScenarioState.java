/*
 * Scenario configuration value that extends BaseLevelFlag with GPS settings, a priority, a
 * parameter map and a version. isSameAs decides whether two such states match.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

import java.util.HashMap;
import java.util.Objects;

public final class ScenarioState
        extends BaseLevelFlag {

    public final GpsConfiguration settings;
    public final int priority;
    public final HashMap parameters;
    public final int version;

    /**
     * Default state: disabled, default GPS settings, level 0, priority 1, empty parameters and
     * version -1.
     */
    public ScenarioState() {
        this(false, new GpsConfiguration(), 0, 1, new HashMap(), -1);
    }

    /**
     * Version is not compared, so states that differ only in version count as the same. Settings
     * may be null through Objects.equals, but this state's parameters must be non-null.
     */
    @Override
    public final boolean isSameAs(Conflictable other) {
        if (other instanceof ScenarioState) {
            ScenarioState state = (ScenarioState) other;
            return (this.enabled == state.enabled)
                    && Objects.equals(this.settings, state.settings)
                    && (this.level == state.level)
                    && (this.priority == state.priority)
                    && (this.parameters.equals(state.parameters));
        }
        return false;
    }

    public ScenarioState(
            boolean enabled,
            GpsConfiguration settings,
            int levelA,
            int priority,
            HashMap parameters,
            int version) {
        super(enabled, levelA);
        this.settings = settings;
        this.priority = priority;
        this.parameters = parameters;
        this.version = version;
    }
}
