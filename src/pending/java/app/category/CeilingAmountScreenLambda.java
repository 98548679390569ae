/*
 * Renders CeilingAmountScreen again with the captured title, subtitle, hint, action label, view
 * model and controller. Its changed flags are rebuilt from the flags of the original call rather
 * than from the incoming integer.
 */
package app.category;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import aster.ui.AsterPostViewModel;

import app.nav.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CeilingAmountScreenLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final String hint;
    public final String actionLabel;
    public final AsterPostViewModel viewModel;
    public final NavController state;
    public final int flags;

    public CeilingAmountScreenLambda(String title, String subtitle, String hint, String actionLabel, AsterPostViewModel viewModel, NavController state, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.actionLabel = actionLabel;
        this.viewModel = viewModel;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing 1 sets bit 0 and keeps the caller's other bits before updateChangedFlags runs;
        // for example, flags 6 become 7.
        int updatedChangedFlags = flags | 1;
        ModifyCeilingScreenKt.CeilingAmountScreen(title, subtitle, hint, actionLabel, viewModel, state, composer, RecomposeScopeImplKt.updateChangedFlags(updatedChangedFlags));
        return Unit.INSTANCE;
    }
}
