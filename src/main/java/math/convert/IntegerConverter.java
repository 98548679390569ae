/*
 * Reducer that ignores the accumulator and turns a Number into an Integer in -19..-3, or null. -1
 * gives null; values above 19 are divided by -10, 0..19 are negated, -19..-2 are kept and -20 or
 * less are divided by 10.
 */
package math.convert;

import app.functional.Reducer;

import org.jetbrains.annotations.Nullable;

public class IntegerConverter<S> implements Reducer {

    @Override
    public Object reduce(Object rawValue, Object acc) {
        return convertValue(((Number) rawValue).intValue());
    }

    @Nullable
    public Integer convertValue(int value) {
        double normalized;

        if (value == -1) return null;
        if (value > 19) {
            normalized = value / -10d;
        } else if (value >= 0) {
            normalized = value * -1d;
        } else if (value > (-5 << 2)) {
            normalized = value;
        } else {
            normalized = value / 10d;
        }
        // The range test runs on the double, and then the cast truncates toward zero: 85 gives
        // -8.5 then -8, -195 gives -19.5 then -19, and 2 gives -2, which returns null.
        if (-19.5 <= normalized && normalized <= -3.0) {
            return (int) normalized;
        } else {
            return null;
        }
    }
}
