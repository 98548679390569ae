/*
 * A composer callback that runs BaseMessageViewHolder.updateVisibleEntries again with a captured
 * list of entries and collection of visible entries, taking a composer and an Integer as its two
 * arguments.
 */
package app.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentFunctionG implements Function2 {
    public final List entries;
    
    public final Collection visibleEntries;
    
    /**
     * The changed value is dropped. Both collections are kept by reference, so changes made to
     * them later are seen when invoke runs.
     */
    public ContentFunctionG(List entries, Collection visibleEntries, int changed) {
        this.entries = entries;
        this.visibleEntries = visibleEntries;
    }

    /**
     * The second argument must be an Integer. The mask is always 1, and both lists are passed on
     * unchanged.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        // This throws ClassCastException if the first argument is not a Composer.
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        BaseMessageViewHolder.updateVisibleEntries(entries, visibleEntries, composer, flags);
        return Unit.INSTANCE;
    }
}
