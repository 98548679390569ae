package app.search.ui;

import androidx.compose.runtime.Composer;

import com.orange.care.search.ui.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import search.viewmodel.SearchViewModel;

/**
 * Shows the search screen for the activity's view model.
 */
public final class SearchBarContent implements Function2 {

    public final SearchActivity activity;
    public final String searchText;
    public final boolean mode;

    public SearchBarContent(SearchActivity activity, String searchText, boolean mode) {
        this.activity = activity;
        this.searchText = searchText;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int intValue = ((Integer) object2) .intValue() ;
        // Draws only when the check on bit 0 and the low two bits passes, for example not for 2.
        // The view model is read on every such pass.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            SearchViewModel viewModel = (SearchViewModel) activity.viewModel.getValue();
            SearchResultsKt.SearchScreen(viewModel, searchText, mode, composer, 0);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
