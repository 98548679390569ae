/*
 * A composer callback that runs LoaderHolder.navHostWithTypeMap again with a captured controller,
 * start destination, modifier, alignment, type map and five Function1 values. invoke casts its
 * first argument to a Composer and requires the second to be an Integer. It then forwards every
 * captured field in constructor order, adding the composer and the computed flags.
 */
package app.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.navigation.NavController;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

/**
 * Captures the nav host arguments together with a type map, and forwards them with a fixed flag
 * value.
 */
public final class ContentFunctionMap implements Function2 {
    public final NavController navController;
    
    /**
     * Typed as Object, so whatever value the caller gave is forwarded as is.
     */
    public final Object startDestination;
    
    public final Modifier modifier;
    
    public final Alignment alignment;
    
    /**
     * This class neither reads nor changes the map and passes the same reference on.
     */
    public final Map typeMap;
    
    public final Function1 first;
    
    public final Function1 second;
    
    public final Function1 third;
    
    public final Function1 fourth;
    
    public final Function1 fifth;
    
    /**
     * The trailing changed argument is discarded, so the constant in invoke sets the mask whatever
     * the caller passed.
     */
    public ContentFunctionMap(NavController navController, Object startDestination, Modifier modifier, Alignment alignment, Map typeMap, Function1 first, Function1 second, Function1 third, Function1 fourth, Function1 fifth, int changed) {
        this.navController = navController;
        this.startDestination = startDestination;
        this.modifier = modifier;
        this.alignment = alignment;
        this.typeMap = typeMap;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * The composer comes first. The second argument must be an Integer, but its value is not used.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(14155825);
        // The argument order must match navHostWithTypeMap's parameters exactly, because the five
        // Function1 values are positional.
        LoaderHolder.navHostWithTypeMap(navController, startDestination, modifier, alignment, typeMap, first, second, third, fourth, fifth, composer, flags);
        return Unit.INSTANCE;
    }
}
