/*
 * Creates a new PremiumStatusDao from the controller's context and its back stack's state on each
 * invoke.
 */
package app.nav;

import kotlin.jvm.functions.Function0;

public final class StateFactory implements Function0 {
    public final NavController2 owner;

    public StateFactory(NavController2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        NavController2 owner = this.owner;
        return new PremiumStatusDao(owner.context, owner.backStack.state);
    }
}
