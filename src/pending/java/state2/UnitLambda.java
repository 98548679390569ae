/*
 * Function1 that casts its argument to WindowEvent and returns Unit; a non-WindowEvent argument
 * throws ClassCastException.
 */
package state2;

import app.text.edit.WindowEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UnitLambda implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        WindowEvent event = (WindowEvent) obj;
        return Unit.INSTANCE;
    }
}
