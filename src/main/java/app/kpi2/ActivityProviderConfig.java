/*
 * A StepCondition holding only an enabled flag; isSameAs matches any condition whose isEnabled
 * agrees, and getLocation returns a new GpsConfiguration.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

public final class ActivityProviderConfig implements StepCondition {
    public final boolean flag;

    @Override
    public final boolean isEnabled() {
        return this.flag;
    }

    public ActivityProviderConfig(boolean enabled) {
        this.flag = enabled;
    }

    @Override
    public final GpsConfiguration getLocation() {
        return new GpsConfiguration();
    }

    @Override
    public final boolean isSameAs(StepCondition stepCondition) {
        // Any StepCondition type can match here, e.g. an enabled CallState against an enabled
        // instance of this class.
        return stepCondition.isEnabled() == this.flag ? true : false;
    }
}
