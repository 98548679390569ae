/*
 * Returns the id of the NavBackStackEntry it receives; an argument of any other type throws
 * ClassCastException.
 */
package app.compose3;

import kotlin.jvm.functions.Function1;

import androidx.navigation.NavBackStackEntry;

public final class ToolbarSelector implements Function1 {
    @Override
    public final Object invoke(Object entry) {
        return ((NavBackStackEntry) entry).id;
    }
}
