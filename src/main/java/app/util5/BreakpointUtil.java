package app.util5;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

public final class BreakpointUtil {

    /**
     * Dados los 17 breakpoints en orden ascendente, devuelve el mayor que no supera
     * el ancho dado, o el primero si ninguno lo cumple.
     */
    @JvmStatic
    @Nullable
    public static final Integer getBreakpoint(int screenWidth) {
        int[] sortedBreakpoints = {71, 95, 143, 190, 215, 229, 285, 400, 480, 536, 736, 960,
                1072, 1200, 1440, 1608, 2144};
        Integer highestBreakpoint = Integer.valueOf(sortedBreakpoints[0]);
        // Must equal the array length, and the array must stay ascending for the last match to be
        // the largest.
        int length = 17;
        for (int i = 0; i < length; i++) {
            int next = sortedBreakpoints[i];
            // Examples: width 500 gives 480, 3000 gives 2144, and 50 gives the fallback 71. Null
            // is never returned.
            if (next <= screenWidth) {
                highestBreakpoint = Integer.valueOf(next);
            }
        }
        return highestBreakpoint;
    }
}
