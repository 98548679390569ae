/*
 * Adapts a PropagateFlagLambda to Kotlin's Function0: invoke runs the lambda, then returns
 * Unit.INSTANCE as its result.
 */
package app.navigation.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.nav.PropagateFlagLambda;

public final class UnitAction implements Function0 {
    public final PropagateFlagLambda action;

    public UnitAction(PropagateFlagLambda propagateFlagLambda) {
        this.action = propagateFlagLambda;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
