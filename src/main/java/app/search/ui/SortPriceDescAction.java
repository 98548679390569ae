/*
 * Sets the shared sort state to SortType.PRICE_DESC when invoked and returns Unit.
 */
package app.search.ui;

import androidx.compose.runtime.MutableState;

import com.orange.care.search.model.SortType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SortPriceDescAction implements Function0 {
    public final MutableState state;

    public SortPriceDescAction(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // This overwrites any earlier sort order held in the same state.
        state.setValue(SortType.PRICE_DESC);
        return Unit.INSTANCE;
    }
}
