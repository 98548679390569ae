/*
 * Restart callback for the Homelan StatusCard composable that takes a Composer and an int. It
 * captures every card argument along with two int masks, then replays the call with them in the
 * same order the constructor received them. Only the changed mask is adjusted before reuse. The
 * defaults mask is forwarded as stored.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.appointment.model.ApiResult2;

import com.orange.care.equipment.model.vm.HomelanVM;
import com.orange.care.mlb.model.StatusDisplayType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class HomelanStatusUpdate implements Function2 {
	public final Modifier modifier;
	public final String title;
	public final List items;
	public final ApiResult2 content;
	public final StatusDisplayType statusDisplayType;
	public final String subtitle;
	public final boolean enabled;
	public final Function0 onClick;
	public final String label;
	public final HomelanVM viewModel;
	/**
	 * Boxed Boolean, so it may hold null as well as true or false.
	 */
	public final Boolean extra;
	public final int changed;
	/**
	 * Forwarded untouched, unlike changed, which is why the two masks are kept in separate fields.
	 */
	public final int defaults;

	public HomelanStatusUpdate(Modifier modifier, String title, List items, ApiResult2 content, StatusDisplayType statusDisplayType, String subtitle, boolean enabled, Function0 onClick, String label, HomelanVM viewModel, Boolean extra, int changed, int defaults) {
		this.modifier = modifier;
		this.title = title;
		this.items = items;
		this.content = content;
		this.statusDisplayType = statusDisplayType;
		this.subtitle = subtitle;
		this.enabled = enabled;
		this.onClick = onClick;
		this.label = label;
		this.viewModel = viewModel;
		this.extra = extra;
		this.changed = changed;
		this.defaults = defaults;
	}

	@Override
	public final Object invoke(Object composer, Object arg) {
		((Integer) (arg)).intValue();
		// The changed mask is ORed with 1 before updateChangedFlags, so a stored 8 goes in as 9.
		// The defaults mask passes through as stored.
		HomelanStatusKt.StatusCard(modifier, title, items, content, statusDisplayType, subtitle, enabled, onClick, label, viewModel, extra, (Composer) (composer), RecomposeScopeImplKt.updateChangedFlags((changed | 1)), defaults);
		return Unit.INSTANCE;
	}
}
