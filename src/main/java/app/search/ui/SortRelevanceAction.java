/*
 * Sets the shared sort state to SortType.RELEVANCE when invoked and returns Unit.
 */
package app.search.ui;

import androidx.compose.runtime.MutableState;

import com.orange.care.search.model.SortType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SortRelevanceAction implements Function0 {

    public final MutableState sortState;

    public SortRelevanceAction(MutableState sortState) {
        this.sortState = sortState;
    }

    @Override
    public final Object invoke() {
        // This overwrites any earlier sort order, such as a price order.
        sortState.setValue(SortType.RELEVANCE);
        return Unit.INSTANCE;
    }
}
