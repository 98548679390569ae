/*
 * Accepts int values 0 through 32766 inclusive; 32767 and any negative value are rejected.
 */
package validation.range;

import app.functional.ValueMatcher;

public final class Range0To32766Validator<S> implements ValueMatcher {
    @Override
    public final boolean isValid(Object input, Object state) {
        int port = ((Number) input).intValue();
        return port >= 0 && port < 32767;
    }
}
