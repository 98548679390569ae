/*
 * Destination builder that pairs a ScreenNavigator with the composable content for one
 * destination, addressed either by a string route or by a class plus an argument map. The same
 * navigator is passed to the parent builder and kept here for creating entries.
 */
package app.compose3;

import java.util.Map;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

import app.nav.DestinationBuilder;
import app.nav.NavDestinationEntry;
import state.ComposableLambda;

public final class ComposeStateHolder extends DestinationBuilder {

    @NotNull
    public final ScreenNavigator state;

    @NotNull
    public final ComposableLambda lambda;

    public ComposeStateHolder(@NotNull ScreenNavigator state, @NotNull String s, @NotNull ComposableLambda lambda) {
        super(state, s);
        this.state = state;
        this.lambda = lambda;
    }

    public ComposeStateHolder(@NotNull ScreenNavigator state, @NotNull KClass kClass, @NotNull Map map, @NotNull ComposableLambda lambda) {
        super(state, kClass, map);
        this.state = state;
        this.lambda = lambda;
    }

    @Override
    public final NavDestinationEntry getParentEntry() {
        // The parent entry is cast to ScreenNavigator.ViewModelClass, so a parent of any other
        // type throws ClassCastException.
        return (ScreenNavigator.ViewModelClass) super.getParentEntry();
    }

    @Override
    public final NavDestinationEntry createEntry() {
        // Each call builds a new entry from the stored navigator and lambda, so repeated calls
        // never share an entry.
        return new ScreenNavigator.ViewModelClass(state, lambda);
    }
}
