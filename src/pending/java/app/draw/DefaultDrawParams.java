/*
 * Singleton DrawParams with fixed defaults: left-to-right layout, a density scope built from 1 and
 * 1, and a constant packed size. DelegatingDensity starts from this instance until its params
 * field is replaced.
 */
package app.draw;

import org.jetbrains.annotations.NotNull;

import units.DensityScope;
import units.Direction;
import units.ScreenDensity;

public final class DefaultDrawParams implements DrawParams {
    @NotNull
    public static final DefaultDrawParams INSTANCE = new DefaultDrawParams();
    @NotNull
    public static final Direction defaultLayoutDirection = Direction.Ltr;
    @NotNull
    public static final DensityScope defaultDensity = new DensityScope(1.0f, 1.0f);

    @Override
    @NotNull
    public final ScreenDensity getDensity() {
        return defaultDensity;
    }

    @Override
    @NotNull
    public final Direction getLayoutDirection() {
        return defaultLayoutDirection;
    }

    @Override
    public final long getSize() {
        return 9205357640488583168L;
    }
}
