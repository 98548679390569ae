/*
 * A composer callback that runs BaseMessageViewHolder.render again for one captured fragment,
 * taking a composer and an Integer as its two arguments.
 */
package app.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentFunctionF implements Function2 {
    public final BillZoomFragment fragment;
    
    /**
     * The changed argument is accepted but not stored, so it cannot affect the mask that invoke
     * passes to render.
     */
    public ContentFunctionF(BillZoomFragment fragment, int changed) {
        this.fragment = fragment;
    }
    
    /**
     * Only the fragment is forwarded. The mask passed to render is always 1.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        BaseMessageViewHolder.render(fragment, composer, flags);
        return Unit.INSTANCE;
    }
}
