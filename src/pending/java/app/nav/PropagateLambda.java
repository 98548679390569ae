/*
 * Captures a navigator state and a back-stack entry, and on invoke passes both to
 * NavigatorState.propagate, returning its result.
 */
package app.nav;

import kotlin.jvm.functions.Function0;

public final class PropagateLambda implements Function0 {
    public final NavController2.NavigatorState owner;
    public final NavBackStackEntry input;

    public PropagateLambda(NavController2.NavigatorState ns, NavBackStackEntry entry) {
        this.owner = ns;
        this.input = entry;
    }

    @Override
    public final Object invoke() {
        return NavController2.NavigatorState.propagate(this.owner, this.input);
    }
}
