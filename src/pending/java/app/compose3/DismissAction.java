/*
 * A no-argument callback that asks a captured fragment to pop a captured back-stack entry.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.navigation.NavBackStackEntry;

public final class DismissAction implements Function0 {
    public final NavBackStackEntry entry;
    
    public final BillZoomFragment fragment;
    
    /**
     * Both references are held for as long as the callback lives.
     */
    public DismissAction(BillZoomFragment fragment, NavBackStackEntry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }
    
    /**
     * Each call pops the captured entry, always passing false.
     */
    @Override
    public final Object invoke() {
        fragment.popEntry(entry, false);
        // The result is Unit, so nothing from popEntry reaches the caller.
        return Unit.INSTANCE;
    }
}
