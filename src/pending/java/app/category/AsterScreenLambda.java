/*
 * Renders ModifyCeilingScreen again with the captured controller, view model and category. The
 * changed flags come from RecomposeScopeImplKt.updateChangedFlags(1) rather than from the incoming
 * integer. The constructor's $$dirty argument is not stored.
 */
package app.category;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.nav.NavController;
import aster.ui.AsterPostViewModel;

import com.orange.care.aster.model.AsterCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AsterScreenLambda implements Function2 {
    public final NavController navController;
    public final AsterPostViewModel viewModel;
    public final AsterCategory category;

    public AsterScreenLambda(NavController navController, AsterPostViewModel viewModel, AsterCategory category, int $$dirty) {
        this.navController = navController;
        this.viewModel = viewModel;
        this.category = category;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();

        // Passing 1 sets bit 0, the low bit that the other composable bodies here test before
        // drawing.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ModifyCeilingScreenKt.ModifyCeilingScreen(navController, viewModel, category, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
