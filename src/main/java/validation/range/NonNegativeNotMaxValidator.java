/*
 * Accepts int values from 0 through Integer.MAX_VALUE minus one; MAX_VALUE itself and all
 * negatives fail.
 */
package validation.range;

import app.functional.ValueMatcher;

public final class NonNegativeNotMaxValidator<S> implements ValueMatcher {
    @Override
    public final boolean isValid(Object input, Object state) {
        int value = ((Number) input).intValue();
        return value != Integer.MAX_VALUE && value >= 0;
    }
}
