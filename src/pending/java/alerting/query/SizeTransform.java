/*
 * Contract for size animations: an enabled flag, and a factory taking two sizes packed into longs.
 */
package alerting.query;

import animation.FiniteAnimationSpec;

import org.jetbrains.annotations.NotNull;

import unit.PackedSize;

public interface SizeTransform {
    boolean isEnabled();

    @NotNull
    FiniteAnimationSpec<PackedSize> createSizeAnimation(long initialSize, long targetSize);
}
