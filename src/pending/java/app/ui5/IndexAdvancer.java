package app.ui5;

import androidx.compose.runtime.y1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexAdvancer implements Function0 {

    public final y1_2 state;
    public final Object[] values;

    public IndexAdvancer(final y1_2 state, final Object[] values) {
        this.state = state;
        this.values = values;
    }

    @Override
    public final Object invoke() {
        final y1_2 state = this.state;
        // Steps one place with wraparound, so with 3 values index 2 becomes 0; an empty array
        // throws ArithmeticException.
        state.l((state.k() + 1) % this.values.length);
        return Unit.INSTANCE;
    }
}
