/*
 * Accepts numbers whose int value is zero or more, so -0.5, truncated to 0, passes.
 */
package validation.range;

import app.functional.ValueMatcher;

public final class NonNegativeValidator implements ValueMatcher {
    @Override
    public boolean isValid(Object input, Object state) {
        return ((Number) input).intValue() >= 0;
    }
}
