/*
 * A Kotlin Function0 whose invoke only calls getClass on its target, so a null target throws
 * NullPointerException; otherwise it returns Unit.
 */
package app.kernel;

import androidx.room.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0 {
    public final c_2 target;

    public CallbackInvoker(c_2 target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
        this.target.getClass();
        return Unit.INSTANCE;
    }
}
