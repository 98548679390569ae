/*
 * Composable content that draws the answer list from the stored results, view model, search text,
 * two booleans and two flag values. Callers must pass a Composer first and a non-null Integer
 * second.
 */
package app.search.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.orange.care.search.model.AnswerResults;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import search.viewmodel.SearchViewModel;

public final class AnswerContentCopy implements Function2 {

    public final AnswerResults results;
    public final SearchViewModel viewModel;
    public final String searchText;
    public final boolean mode;
    public final boolean state;
    public final int flag;
    public final int flag2;

    public AnswerContentCopy(AnswerResults results, SearchViewModel viewModel, String searchText, boolean mode, boolean state, int flag, int flag2) {
        this.results = results;
        this.viewModel = viewModel;
        this.searchText = searchText;
        this.mode = mode;
        this.state = state;
        this.flag = flag;
        this.flag2 = flag2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // A null second argument would throw on unboxing before AnswerList is reached.
        int intValue = ((Integer) object2) .intValue() ;
        // OR-ing 1 sets bit 0 of the flag, for example 4 becomes 5, before updateChangedFlags.
        // flag2 goes through as given.
        SearchResultsKt.AnswerList(
                results, viewModel, searchText, mode, state, composer, RecomposeScopeImplKt.updateChangedFlags(flag | 1), flag2);
        return Unit.INSTANCE;
    }
}
