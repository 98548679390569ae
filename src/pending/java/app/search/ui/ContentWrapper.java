/*
 * Composable content that draws the sort filter bound to the stored state. The int given to the
 * constructor is not kept.
 */
package app.search.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {

    public final MutableState state;

    public ContentWrapper(MutableState state, int marker) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int intValue = ((Integer) object2) .intValue() ;
        // The changed bits are always updateChangedFlags(7), whatever integer the caller passes
        // in.
        FilterSections.SortFilter(
                state, composer, RecomposeScopeImplKt.updateChangedFlags(7));
        return Unit.INSTANCE;
    }
}
