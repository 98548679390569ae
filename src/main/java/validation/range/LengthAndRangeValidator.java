/*
 * Two unrelated checks: test accepts strings of at most three characters; isValid truncates the
 * number to int and accepts 1 through 63, so 63.9 passes.
 */
package validation.range;

import app.functional.ValueMatcher;
import app.kpi2.PairMatcher;

public final class LengthAndRangeValidator implements ValueMatcher, PairMatcher {
    @Override
    public boolean test(Object value, Object state) {
        String input = (String) value;
        return input.length() <= 3;
    }

    @Override
    public boolean isValid(Object value, Object state) {
        int port = ((Number) value).intValue();
        return 1 <= port && port < 64;
    }
}
