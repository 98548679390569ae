/*
 * Restart callback for the Homelan StatusItem row composable that takes a Composer and an int. It
 * replays the captured row arguments together with a changed mask and a defaults mask.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class ServiceRowUpdate implements Function2 {
	public final Modifier modifier;
	public final String title;
	public final String subtitle;
	public final String label;
	public final boolean enabled;
	public final Function0 onClick;
	public final int changed;
	/**
	 * Passed on as stored, while changed is adjusted before the call.
	 */
	public final int defaults;

	public ServiceRowUpdate(Modifier modifier, String title, String subtitle, String label, boolean enabled, Function0 onClick, int changed, int defaults) {
		this.modifier = modifier;
		this.title = title;
		this.subtitle = subtitle;
		this.label = label;
		this.enabled = enabled;
		this.onClick = onClick;
		this.changed = changed;
		this.defaults = defaults;
	}

	@Override
	public final Object invoke(Object composer, Object arg) {
		((Integer) (arg)).intValue();
		// The changed mask is ORed with 1 before updateChangedFlags, so a stored 16 goes in as 17.
		// The defaults mask is forwarded unchanged.
		HomelanStatusKt.StatusItem(modifier, title, subtitle, label, enabled, onClick, (Composer) (composer), RecomposeScopeImplKt.updateChangedFlags((changed | 1)), defaults);
		return Unit.INSTANCE;
	}
}
