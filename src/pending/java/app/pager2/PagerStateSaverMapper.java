/*
 * Saves pager state as a three-element list: k(), l() clamped to [-0.5, 0.5], and n(). Example: an
 * l() of 0.7 is saved as 0.5, and -0.2 stays -0.2.
 */
package app.pager2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class PagerStateSaverMapper implements Function2 {
    @Override
    public final Object invoke(Object saverScope, Object state) {
        RememberedPageState pagerState = (RememberedPageState) state;
        return CollectionsKt.listOf(new Object[]{
                Integer.valueOf(pagerState.k()),
                Float.valueOf(RangesKt.coerceIn(pagerState.l(), -0.5f, 0.5f)),
                Integer.valueOf(pagerState.n())
        });
    }
}
