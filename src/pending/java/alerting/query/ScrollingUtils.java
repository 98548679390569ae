/*
 * Supplies a remembered fling decay spec. It reads density via N, then builds a FlingDecaySpec
 * over a new FlingHolder when b returns true for the density or x returns n_2.a_2.a, passing it to
 * q. Otherwise the value from x is reused.
 */
package alerting.query;

import android.view.ViewConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.n_2;

import animation.AnimationSpec;
import animation.FlingDecaySpec;

import platform.CompositionLocals;

import unit.Density;

public final class ScrollingUtils {
	/**
	 * Read once at class initialization and shared by every FlingHolder.
	 */
	public static final float scrollFriction = ViewConfiguration.getScrollFriction();

	@NotNull
	public static final AnimationSpec rememberFlingDecay(@Nullable n_2 composer) {
		Object argument$iv;
		Density density = (Density) composer.N(CompositionLocals.LOCAL_DENSITY);
		boolean $dirty = composer.b(density.getDensity());
		Object it$iv = composer.x();
		// Either condition forces a rebuild; otherwise no new FlingHolder is allocated.
		if ($dirty || it$iv == n_2.a_2.a) {
			FlingHolder this_$iv = new FlingHolder(density);
			argument$iv = new FlingDecaySpec<>(this_$iv);
			composer.q(argument$iv);
		} else {
			argument$iv = it$iv;
		}

		return (AnimationSpec) argument$iv;
	}
}
