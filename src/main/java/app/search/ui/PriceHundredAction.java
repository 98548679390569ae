/*
 * Sets the shared state to PriceType.PRICE_100 when invoked. It returns Unit, as a no-argument
 * callback.
 */
package app.search.ui;

import androidx.compose.runtime.MutableState;

import com.orange.care.search.model.PriceType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PriceHundredAction implements Function0 {
    public final MutableState state;

    public PriceHundredAction(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // This overwrites any earlier value, so invoking it again changes nothing.
        state.setValue(PriceType.PRICE_100);
        return Unit.INSTANCE;
    }
}
