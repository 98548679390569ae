/*
 * Composer-taking lambda that calls FilterSections.PriceFilter with the captured shared state and
 * number.
 */
package app.search.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectionContent implements Function2 {
    public final MutableState state;
    public final Integer number;

    /**
     * The int argument is not kept, and each call passes the constant 7 through
     * updateChangedFlags.
     */
    public SelectionContent(MutableState mutableState, Integer num, int i) {
        this.state = mutableState;
        this.number = num;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = RecomposeScopeImplKt.updateChangedFlags(7);
        FilterSections.PriceFilter(this.state, this.number, composer, flags);
        return Unit.INSTANCE;
    }
}
