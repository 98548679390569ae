/*
 * Composable content that draws the filter sheet. It uses the stored view model, hit results,
 * shared state and action callback. The first argument must be a Composer and the second a
 * non-null Integer.
 */
package app.search.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.orange.care.search.model.HitResults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import search.viewmodel.SearchViewModel;

public final class HitResultsContent implements Function2 {

    public final SearchViewModel viewModel;
    public final HitResults results;
    public final MutableState state;
    public final Function0 action;
    public final int flag;

    public HitResultsContent(SearchViewModel viewModel, HitResults results, MutableState state, Function0 action, int flag) {
        this.viewModel = viewModel;
        this.results = results;
        this.state = state;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int intValue = ((Integer) object2) .intValue() ;
        // The stored flag has bit 0 forced on before updateChangedFlags, for example 0 becomes 1.
        // The action is passed on, not invoked here.
        FilterSections.FilterSheet(
                viewModel, results, state, action, composer, RecomposeScopeImplKt.updateChangedFlags(flag | 1));
        return Unit.INSTANCE;
    }
}
