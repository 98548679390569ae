package app.kpi2;

import java.util.List;

/**
 * One filter of a configured transition as TransitionEvaluator checks it: the filter type, its
 * values, the operator, and whether a match is inverted.
 */
public final class TransitionFilterConfig {
    public final String type;
    public final List<String> values;
    public final String operator;
    public final boolean inverted;

    public TransitionFilterConfig(String type, List<String> values, String operator, boolean inverted) {
        this.type = type;
        this.values = values;
        this.operator = operator;
        this.inverted = inverted;
    }

    /** The first value, null when the filter has none. */
    public String getValue() {
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
