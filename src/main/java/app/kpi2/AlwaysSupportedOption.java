/*
 * A Conflictable option that always reports itself enabled and counts every other
 * AlwaysSupportedOption as the same option.
 */
package app.kpi2;

/**
 * Option that is always supported
 */
public final class AlwaysSupportedOption implements Conflictable {

    public AlwaysSupportedOption() {
    }

    /**
     * The int argument is ignored.
     */
    public AlwaysSupportedOption(int i) {
    }

    @Override
    public final boolean isSameAs(Conflictable otherOption) {
        return otherOption instanceof AlwaysSupportedOption;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
