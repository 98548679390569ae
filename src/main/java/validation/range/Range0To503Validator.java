/*
 * Accepts int values 0 through 503 inclusive; 504 and any negative number are rejected.
 */
package validation.range;

import app.functional.ValueMatcher;

public final class Range0To503Validator<S> implements ValueMatcher {
    @Override
    public final boolean isValid(Object input, Object state) {
        int port = ((Number) input).intValue();
        return port >= 0 && port < 504;
    }
}
