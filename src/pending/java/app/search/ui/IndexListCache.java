/*
 * Composable content that draws search results from the stored map, index type, view model, search
 * text and mode. The constructor's int is not kept.
 */
package app.search.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.orange.care.search.model.IndexType;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import search.viewmodel.SearchViewModel;

public final class IndexListCache implements Function2 {

    public final Map map;
    public final IndexType type;
    public final SearchViewModel viewModel;
    public final String searchText;
    public final boolean mode;

    public IndexListCache(Map map, IndexType type, SearchViewModel viewModel, String searchText, boolean mode, int flag) {
        this.map = map;
        this.type = type;
        this.viewModel = viewModel;
        this.searchText = searchText;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int intValue = ((Integer) object2) .intValue() ;
        // The changed bits are always updateChangedFlags(1). A non-Composer first argument or a
        // null second argument throws first.
        SearchResultsKt.SearchResults(
                map, type, viewModel, searchText, mode, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
