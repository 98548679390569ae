/*
 * Supplies the density, layout direction and packed size used while drawing.
 */
package app.draw;

import org.jetbrains.annotations.NotNull;

import units.Direction;
import units.ScreenDensity;

public interface DrawParams {

    @NotNull
    ScreenDensity getDensity();

    @NotNull
    Direction getLayoutDirection();

    long getSize();
}
