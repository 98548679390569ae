/*
 * A stateless four-argument callback that casts its inputs to a navigation scope, a back-stack
 * entry, a composer and a number, then ignores them all.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import alerting.query.NavScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

public final class ComposeLambdaA implements Function4 {

    /**
     * One shared object serves every caller, since the class holds no state.
     */
    public static final ComposeLambdaA instance = new ComposeLambdaA();
    /**
     * Each cast throws ClassCastException on a mismatched argument; the method always returns
     * Unit.
     */
    @Override
    public Object invoke(Object p0, Object p1, Object p2, Object p3) {
        NavScope composable = (NavScope) p0;
        NavBackStackEntry  backStackEntry = (NavBackStackEntry) p1;
        Composer composer2 = (Composer) p2;
        // Any Number subtype is accepted here.
        int intValue = ((Number) p3).intValue();
        return Unit.INSTANCE;
    }
}
