/*
 * Content of the ceiling-editing navigation destination. It receives the navigation scope, the
 * back stack entry, the composer and the changed flags, and renders ModifyCeilingScreen with the
 * captured controller, view model and category. The back stack entry does not affect what is
 * drawn.
 */
package app.category;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;
import app.nav.NavController;

import aster.ui.AsterPostViewModel;

import com.orange.care.aster.model.AsterCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class AsterNavGraphLambda implements Function4 {
    public final NavController state;
    public final AsterPostViewModel viewModel;
    public final AsterCategory category;

    public AsterNavGraphLambda(NavController state, AsterPostViewModel viewModel, AsterCategory category) {
        this.state = state;
        this.viewModel = viewModel;
        this.category = category;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry gridParent = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", gridParent, "it");
        // The incoming flags are not forwarded; ModifyCeilingScreen always receives 0 here.
        ModifyCeilingScreenKt.ModifyCeilingScreen(state, viewModel, category, composer, 0);
        return Unit.INSTANCE;
    }
}
