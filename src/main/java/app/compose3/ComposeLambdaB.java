/*
 * Singleton three-argument function for a navigation destination: it casts its inputs to a back
 * stack entry, a Composer and an int, then returns Unit with no further work.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

public final class ComposeLambdaB implements Function3 {

    public static final ComposeLambdaB instance = new ComposeLambdaB();

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        NavBackStackEntry backStackEntry = (NavBackStackEntry) p0;
        Composer composer2 = (Composer) p1;
        int intValue = ((Number) p2).intValue();
        return Unit.INSTANCE;
    }
}
