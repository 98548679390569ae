/*
 * Callback that steps an integer state to the next index of values, wrapping to zero after the
 * last.
 */
package app.ui5;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexAdvancer implements Function0 {

    public final MutableIntState state;
    public final Object[] values;

    public IndexAdvancer(final MutableIntState state, final Object[] values) {
        this.state = state;
        this.values = values;
    }

    @Override
    public final Object invoke() {
        final MutableIntState state = this.state;
        // Example: with 3 values, state 2 becomes (2+1)%3 = 0. An empty values array throws
        // ArithmeticException, so values must be non-empty.
        state.setIntValue((state.getIntValue() + 1) % this.values.length);
        return Unit.INSTANCE;
    }
}
