package app.carousel;

import androidx.compose.runtime.a2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets flag to true; repeated calls leave it true.
 */
public final class SetTrueAction implements Function0 {
    public final a2_2 flag;

    public SetTrueAction(a2_2 mutableState) {
        this.flag = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.flag.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
