/*
 * Turns a raw integer into a level from -19 to -3, or null for -1 and for out-of-range results;
 * reduce unwraps a Number argument and delegates here.
 */
package velvedex;

import org.jetbrains.annotations.Nullable;

import math.convert.IntegerConverter;

public final class LevelConverter<S> extends IntegerConverter {
    @Override
    public final Object reduce(Object args, Object state) {
        return convertValue(((Number) args).intValue());
    }

    @Override // math.convert.IntegerConverter
    @Nullable
    public final Integer convertValue(int i) {
        double divider;
        if (i != -1) {
            // Above 19 the value is divided by -4 when that lands strictly between -20 and -3, so
            // 40 gives -10; otherwise it is divided by -10, so 100 gives -10.
            if (i > 19) {
                double quarter = i / (-4.0d);
                divider = (!(quarter > -20.0d) || !(quarter < -3.0d)) ? i / (-10.0d) : quarter;
            } else {
                // Values 0 through 19 flip sign (5 gives -5), -19 through -1 stay as they are, and
                // -20 and below are divided by 10 (-150 gives -15).
                divider = i >= 0 ? (-1.0d) * i : i > -20 ? i : i / 10.0d;
            }
            // Truncation turns -19.5 into -19, while 2 (giving -2) and 250 (giving -25) fall
            // outside the range and return null.
            if (divider >= -19.5d && divider <= -3.0d) {
                return Integer.valueOf((int) divider);
            }
        }
        return null;
    }
}
