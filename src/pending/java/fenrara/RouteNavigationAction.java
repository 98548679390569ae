/*
 * Navigates to a fixed route string given at construction each time the action is invoked, and
 * returns Unit.
 */
package fenrara;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Navigates to the given route. */
public final class RouteNavigationAction implements Function0 {
    public final NavController navigator;
    /**
     * Passed unchanged to navigate on every invocation; the same route is used each time.
     */
    public final String route;

    public RouteNavigationAction(String str, NavController navController) {
        this.navigator = navController;
        this.route = str;
    }

    public final Object invoke() {
        this.navigator.navigate(this.route);
        return Unit.INSTANCE;
    }
}
