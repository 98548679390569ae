/*
 * Accepts int values 1 through 20; the upper test is strictly below 21, so 21 fails.
 */
package validation.range;

import app.functional.ValueMatcher;

public final class Range1To21Validator<S> implements ValueMatcher {
    @Override
    public final boolean isValid(Object input, Object state) {
        int port = ((Number) input).intValue();
        return 1 <= port && port < 21;
    }
}
