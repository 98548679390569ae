/*
 * Accepts int values 1 through 29; the test is strictly below 30, so 29 passes and 30 fails.
 */
package validation.range;

import app.functional.ValueMatcher;

public final class Range1To29Validator<S> implements ValueMatcher {
    @Override
    public final boolean isValid(Object input, Object state) {
        int port = ((Number) input).intValue();
        return 1 <= port && port < 30;
    }
}
