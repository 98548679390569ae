/*
 * Restart callback that takes a Composer and an int, then calls SharedServicesList again with the
 * captured modifier, list and boolean.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class ServiceListUpdate implements Function2 {
	public final Modifier state;
	public final ArrayList content;
	public final boolean title;

	public ServiceListUpdate(Modifier modifier, ArrayList arrayList, boolean z, int i) {
		this.state = modifier;
		this.content = arrayList;
		this.title = z;
	}

	@Override
	public final Object invoke(Object composer, Object arg) {
		((Integer) (arg)).intValue();
		// No stored mask is used here: the flags are always updateChangedFlags(1), whatever was
		// captured.
		SharedServicesKt.SharedServicesList(state, content, title, (Composer) (composer), RecomposeScopeImplKt.updateChangedFlags((1)));
		return Unit.INSTANCE;
	}
}
