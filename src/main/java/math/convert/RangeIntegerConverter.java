/*
 * Reducer that returns readings already in -200..-2 unchanged and sends every other Number to
 * convertRange.
 */
package math.convert;

import app.functional.Reducer;

import org.jetbrains.annotations.Nullable;

/**
 * Maps a raw signal reading to a negative value, or null when it cannot be mapped.
 */
public class RangeIntegerConverter<S> implements Reducer {

    @Override
    public final Object reduce(Object rawValue, Object acc) {
        int value = ((Number) rawValue).intValue();
        Integer converted = null;
        if (value >= -2 * 100 && value <= -2) converted = value;
        if (converted == null) converted = convertRange(value);
        return converted;
    }

    @Nullable
    public Integer convertRange(int value) {
        int converted;
        // 99 gives null before any other test. Values below -140 are divided by 10 and truncated,
        // so -250 gives -25, and other negatives such as -1 pass through. Values above 140 become
        // value / -10 truncated, so 175 gives -17; 44..140 are negated and 0..43 give null.
        if (value == 99) return null;
        if (value < 0) {
            if (value < (-14 * 10)) {
                converted = (int) (value / 10d);
            } else {
                converted = value;
            }
        } else {
            if (value > (14 * 10)) {
                return (int) (value / -10d);
            }
            converted = -value;
            if ((-(14 * 10)) > converted || converted >= (-(4 * 10 + 3))) {
                return null;
            }
        }
        return converted;
    }
}
