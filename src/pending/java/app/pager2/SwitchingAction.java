/*
 * Zero-argument function whose behaviour depends on kind. Kind 0 returns n() of state as a1_2; any
 * other value sets the a2_2 state to true and returns Unit.
 */
package app.pager2;

import androidx.compose.runtime.a2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.pager2.a1_2;

public final class SwitchingAction implements Function0 {
    public final int kind;
    public final Object state;

    public SwitchingAction(Object state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Case 0 returns directly and never reaches the Unit return below.
        switch (kind) {
        case 0:
            return ((a1_2)state).n();
        default:
            ((a2_2)state).setValue(true);
            break;
        }
        return Unit.INSTANCE;
    }
}
