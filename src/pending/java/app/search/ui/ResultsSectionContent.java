/*
 * Composable content that draws the no-results view for the stored search text and mode. The first
 * argument must be a Composer and the second a non-null Integer.
 */
package app.search.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResultsSectionContent implements Function2 {

    public final String searchText;
    public final boolean mode;
    public final int marker;

    public ResultsSectionContent(String searchText, boolean mode, int marker) {
        this.searchText = searchText;
        this.mode = mode;
        this.marker = marker;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int intValue = ((Integer) object2) .intValue() ;
        // The marker has bit 0 forced on before updateChangedFlags, so 0 and 1 both become 1.
        SearchResultsKt.NoResults(
                searchText, mode, composer, RecomposeScopeImplKt.updateChangedFlags(marker | 1));
        return Unit.INSTANCE;
    }
}
