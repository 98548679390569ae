/*
 * Maps a raw integer to a negative level by range: pass-through, sign flip, or division by 4 or
 * 10. It gives null for 99 and for 0 through 43.
 */
package velvedex;

import org.jetbrains.annotations.Nullable;

import math.convert.RangeIntegerConverter;

public final class AltLevelConverter<S> extends RangeIntegerConverter<S> {
    @Override // math.convert.RangeIntegerConverter
    @Nullable
    public final Integer convertRange(int i) {
        if (i != 99) {
            if (i < 0) {
                // Below -140 the value is divided by ten and truncated toward zero, so -900 gives
                // -90; -140 through -1 return unchanged.
                if (i < -140) {
                    return Integer.valueOf((int) (i / 10.0d));
                }
                return Integer.valueOf(i);
            }
            if (i > 140) {
                double dBuvValue = i;
                // Inputs 177 through 559 are divided by -4, so 400 gives -100; other values above
                // 140 are divided by -10, so 141 gives -14 and 600 gives -60.
                double quarter = dBuvValue / (-4.0d);
                if (quarter > -140.0d && quarter < -44.0d) {
                    return Integer.valueOf((int) quarter);
                }
                return Integer.valueOf((int) (dBuvValue / (-10.0d)));
            }
            // Inputs 44 through 140 only flip sign, so 100 gives -100; 0 through 43 fall through
            // to null.
            int negated = i * (-1);
            if (-140 <= negated && negated < -43) {
                return Integer.valueOf((int) (i * (-1.0d)));
            }
        }
        return null;
    }
}
