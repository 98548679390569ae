/*
 * Composable content that draws search results from the stored map, index type, search view model,
 * search text and mode flag. The constructor's last int is not stored.
 */
package app.search.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.orange.care.search.model.IndexType;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import search.viewmodel.SearchViewModel;

public final class IndexListHolder implements Function2 {

    public final Map map;
    public final IndexType indexType;
    public final SearchViewModel searchViewModel;
    public final String searchText;
    public final boolean mode;

    public IndexListHolder(Map map, IndexType indexType, SearchViewModel searchViewModel, String searchText, boolean mode, int flag) {
        this.map = map;
        this.indexType = indexType;
        this.searchViewModel = searchViewModel;
        this.searchText = searchText;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int intValue = ((Integer) object2) .intValue() ;
        // The changed bits are always updateChangedFlags(1), whatever the caller passes. A wrong
        // first argument or a null second argument fails in the casts first.
        SearchResultsKt.SearchResults(
                map, indexType, searchViewModel, searchText, mode, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
