/*
 * Captures a navigator state, a back-stack entry and a popup flag, and on invoke forwards all
 * three to NavigatorState.propagateWithFlag, returning its result.
 */
package app.nav;

import kotlin.jvm.functions.Function0;

public final class PropagateFlagLambda implements Function0 {
    public final NavController2.NavigatorState input;
    public final NavBackStackEntry entry;
    public final boolean popup;

    public PropagateFlagLambda(NavController2.NavigatorState ns, NavBackStackEntry entry, boolean popup) {
        this.input = ns;
        this.entry = entry;
        this.popup = popup;
    }

    @Override
    public final Object invoke() {
        return NavController2.NavigatorState.propagateWithFlag(this.input, this.entry, this.popup);
    }
}
