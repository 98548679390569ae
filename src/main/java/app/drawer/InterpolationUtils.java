package app.drawer;

/** Interpolation helper of the lookup-table interpolators. */
public final class InterpolationUtils {
    private InterpolationUtils() {
    }

    /** Moves from {@code start} (equal to {@code from}) towards {@code end} by {@code weight}. */
    public static float lerp(float end, float start, float weight, float from) {
        return from + weight * (end - start);
    }
}
