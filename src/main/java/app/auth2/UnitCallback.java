/*
 * Function0 that clears the AuthenticationManager's session when invoked; the Unit constructor
 * argument is ignored.
 */
package app.auth2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitCallback implements Function0<Unit> {
    public final AuthenticationManager target;

    public UnitCallback(AuthenticationManager target, Unit unit) {
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        target.clearSession();
        return Unit.INSTANCE;
    }
}
