/*
 * Disposable-effect body that watches one back stack entry: it creates an AnalyticsScope from the
 * entry list, the entry and the visible flag, and registers that scope with the entry's lifecycle.
 */
package app.compose3;

import androidx.compose.runtime.DisposableEffectScope;

import java.util.List;

import kotlin.jvm.functions.Function1;

import androidx.navigation.NavBackStackEntry;

public final class ListenerRegistration implements Function1 {
    public final NavBackStackEntry entry;
    
    public final boolean visible;
    
    public final List entries;
    
    public ListenerRegistration(List entries, NavBackStackEntry entry, boolean visible) {
        this.entry = entry;
        this.visible = visible;
        this.entries = entries;
    }
    
    @Override
    public final Object invoke(Object scope) {
        DisposableEffectScope singleArg = (DisposableEffectScope) scope;
        // The entry is copied to a final local so that the same instance is used for registration
        // and placed in the returned object.
        final NavBackStackEntry backStackEntry = entry;
        final AnalyticsScope analyticsScope = new AnalyticsScope(entries, backStackEntry, visible);
        backStackEntry.lifecycleHolder.lifecycle.register(analyticsScope);
        // The result holds the same entry and scope that were registered, so its disposal refers
        // to exactly this observer.
        return new EntryListenerDisposable(backStackEntry, analyticsScope);
    }
}
