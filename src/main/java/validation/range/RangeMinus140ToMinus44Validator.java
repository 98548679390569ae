/*
 * Accepts int values -140 through -44; the upper test is strictly below -43, so -43 fails.
 */
package validation.range;

import app.functional.ValueMatcher;

public final class RangeMinus140ToMinus44Validator<S> implements ValueMatcher {
    @Override
    public final boolean isValid(Object input, Object state) {
        int port = ((Number) input).intValue();
        return -140 <= port && port < -43;
    }
}
