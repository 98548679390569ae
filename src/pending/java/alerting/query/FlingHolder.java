/*
 * Wraps one FlingCalculator built from the platform scroll friction and the given density.
 */
package alerting.query;

import org.jetbrains.annotations.NotNull;

import unit.Density;

public final class FlingHolder {
    @NotNull
    public final FlingCalculator flingCalculator;

    public FlingHolder(@NotNull Density density) {
        this.flingCalculator = new FlingCalculator(ScrollingUtils.scrollFriction, density);
    }
}
