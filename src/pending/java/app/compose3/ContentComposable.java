/*
 * Restart function for a route-based navigation host. Given a Composer, it calls
 * LoaderHolder.navHostWithRoute again with the captured controller, start route, modifier,
 * alignment, the five Function1 values and the defaults mask. This lets the host be recomposed
 * with exactly the arguments of its first call.
 */
package app.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.navigation.NavController;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class ContentComposable implements Function2 {
    public final NavController navController;
    public final String startDestination;
    public final Modifier modifier;
    public final Alignment alignment;
    public final Function1 first;
    public final Function1 second;
    public final Function1 third;
    public final Function1 fourth;
    public final Function1 fifth;
    /**
     * Bit masks captured from the original call; changed is adjusted on every invoke, while
     * defaults is passed on unchanged.
     */
    public final int changed;
    public final int defaults;
    
    public ContentComposable(NavController navController, String startDestination, Modifier modifier, Alignment alignment, Function1 first, Function1 second, Function1 third, Function1 fourth, Function1 fifth, int changed, int defaults) {
        this.navController = navController;
        this.startDestination = startDestination;
        this.modifier = modifier;
        this.alignment = alignment;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changed = changed;
        this.defaults = defaults;
    }
    
    @Override
    public final Object invoke(Object o, Object o1) {
        // The second argument is only unboxed as an Integer and otherwise ignored; any other type
        // throws ClassCastException.
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // Setting bit 0 before updateChangedFlags forces the call, the pattern Compose uses when a
        // restart scope replays a composable, so the host does not skip.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        LoaderHolder.navHostWithRoute(navController, startDestination, modifier, alignment, first, second, third, fourth, fifth, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
