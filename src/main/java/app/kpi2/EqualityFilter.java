/*
 * Criterion that holds an enabled flag and an optional Integer value, and compares by both.
 */
package app.kpi2;

import java.util.Objects;

import dorberen.GpsConfiguration;

public final class EqualityFilter implements StepCondition {

    public final boolean flag;

    public final Integer value;

    /**
     * Default instance is disabled and has no value.
     */
    public EqualityFilter() {
        this(null, false);
    }

    public EqualityFilter(Integer value, boolean flag) {
        this.flag = flag;
        this.value = value;
    }

    @Override
    public boolean isEnabled() {
        return flag;
    }

    /**
     * Matches only another EqualityFilter with the same flag and an equal value; Objects.equals
     * makes two null values match.
     */
    @Override
    public boolean isSameAs(StepCondition iCriteria) {
        if (iCriteria instanceof EqualityFilter) {
            final boolean isCriteriaSame = flag == ((EqualityFilter) iCriteria).flag;
            return isCriteriaSame && Objects.equals(value, ((EqualityFilter) iCriteria).value);
        }
        return false;
    }

    @Override
    public GpsConfiguration getLocation() {
        // Returns a new GpsConfiguration on every call.
        return new GpsConfiguration();
    }
}
