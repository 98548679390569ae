/*
 * Sets the shared state to PriceType.NONE when invoked. It returns Unit, as a no-argument
 * callback.
 */
package app.search.ui;

import androidx.compose.runtime.MutableState;

import com.orange.care.search.model.PriceType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PriceNoneAction implements Function0 {
    public final MutableState state;

    public PriceNoneAction(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // This overwrites any earlier price choice held in the same state.
        state.setValue(PriceType.NONE);
        return Unit.INSTANCE;
    }
}
