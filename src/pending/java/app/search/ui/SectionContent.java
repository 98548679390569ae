/*
 * Composable content that draws the search screen from the stored view model, search text and
 * mode. The int given to the constructor is not kept.
 */
package app.search.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import search.viewmodel.SearchViewModel;

public final class SectionContent implements Function2 {

    public final SearchViewModel viewModel;
    public final String searchText;
    public final boolean mode;

    public SectionContent(SearchViewModel viewModel, String searchText, boolean mode, int flag) {
        this.viewModel = viewModel;
        this.searchText = searchText;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int intValue = ((Integer) object2) .intValue() ;
        // The changed bits are always updateChangedFlags(1). A non-Composer first argument or a
        // null Integer throws before this call.
        SearchResultsKt.SearchScreen(
                viewModel, searchText, mode, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
