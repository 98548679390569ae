/*
 * Maps an index to a Generation and separately accepts any number whose int value is zero or more,
 * so 0 passes isValid yet fromIndex turns it into UNKNOWN.
 */
package validation.range;

import app.functional.ValueMatcher;
import network.Generation;

public final class NonNegativeEnumValidator implements ValueMatcher {
    // Indices outside 1 until the number of constants map to UNKNOWN
    public static Generation fromIndex(int i) {
        if (i > 0 && i < Generation.values().length) {
            return Generation.values()[i];
        }
        return Generation.UNKNOWN;
    }

    @Override
    public boolean isValid(Object input, Object state) {
        return ((Number) input).intValue() >= 0;
    }
}
