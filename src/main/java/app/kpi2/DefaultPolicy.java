/*
 * A StepCondition that is always enabled, builds a new GpsConfiguration on each getLocation call,
 * and counts as the same as any other DefaultPolicy instance.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

public final class DefaultPolicy implements StepCondition
{
    public DefaultPolicy() {
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
    
    @Override
    public final GpsConfiguration getLocation() {
        return new GpsConfiguration();
    }
    
    @Override
    public final boolean isSameAs(final StepCondition stepCondition) {
        return stepCondition instanceof DefaultPolicy;
    }

    public DefaultPolicy(final int i) {
    }
}
