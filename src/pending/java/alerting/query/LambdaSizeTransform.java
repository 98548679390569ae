/*
 * A SizeTransform that is always enabled. It builds each size animation by wrapping the two packed
 * long sizes in PackedSize and passing them, initial first, to the stored factory.
 */
package alerting.query;

import animation.FiniteAnimationSpec;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import unit.PackedSize;

public final class LambdaSizeTransform implements SizeTransform {
	@NotNull
	public final Function2<PackedSize, PackedSize, FiniteAnimationSpec<PackedSize>> animationFactory;

	public LambdaSizeTransform(@NotNull Function2 animationFactory) {
		this.animationFactory = animationFactory;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	@NotNull
	public final FiniteAnimationSpec<PackedSize> createSizeAnimation(long initialSize, long targetSize) {
		PackedSize initialState = new PackedSize(initialSize);
		PackedSize targetState = new PackedSize(targetSize);
		// A new pair of PackedSize wrappers is made on every call, and the factory's result is
		// returned as is.
		return animationFactory.invoke(initialState, targetState);
	}
}
