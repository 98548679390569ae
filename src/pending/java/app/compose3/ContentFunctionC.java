/*
 * Restart function for a graph-based navigation host. Given a Composer, it calls
 * LoaderHolder.navHostWithGraph again with the captured controller, NavHostEntry graph, modifier,
 * alignment and five Function1 values. Unlike the route variant, it captures no defaults mask.
 */
package app.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.navigation.NavController;
import app.nav.NavHostEntry;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class ContentFunctionC implements Function2 {
    public final NavController navController;
    public final NavHostEntry graph;
    public final Modifier modifier;
    public final Alignment alignment;
    public final Function1 first;
    public final Function1 second;
    public final Function1 third;
    public final Function1 fourth;
    public final Function1 fifth;
    public final int changed;
    
    public ContentFunctionC(NavController navController, NavHostEntry graph, Modifier modifier, Alignment alignment, Function1 first, Function1 second, Function1 third, Function1 fourth, Function1 fifth, int changed) {
        this.navController = navController;
        this.graph = graph;
        this.modifier = modifier;
        this.alignment = alignment;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changed = changed;
    }
    
    @Override
    public final Object invoke(Object o, Object o1) {
        // The int argument is unboxed and discarded; only the Composer is forwarded.
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // Bit 0 of changed is forced on and normalised through updateChangedFlags, so the replayed
        // host call recomposes instead of being skipped.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        LoaderHolder.navHostWithGraph(navController, graph, modifier, alignment, first, second, third, fourth, fifth, composer, flags);
        return Unit.INSTANCE;
    }
}
