/*
 * Accepts a number whose int value lies in 1 through 65534 inclusive; for example 65534 passes,
 * 65535 fails.
 */
package validation.range;

import app.functional.ValueMatcher;

public final class PortRangeValidator<S> implements ValueMatcher {
    @Override
    public final boolean isValid(Object input, Object state) {
        int port = ((Number) input).intValue();
        return 1 <= port && port < 65535;
    }
}
