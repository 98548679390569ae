/*
 * Accepts int values -20 through 30; the upper test is strictly below 31, so 31 fails.
 */
package validation.range;

import app.functional.ValueMatcher;

public final class RangeMinus20To30Validator<S> implements ValueMatcher {
    @Override
    public final boolean isValid(Object input, Object state) {
        int port = ((Number) input).intValue();
        return -20 <= port && port < 31;
    }
}
