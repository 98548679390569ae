/*
 * Composable content that draws the details of one hit from the stored hit, index and state. The
 * int given to the constructor is not kept.
 */
package app.search.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.orange.care.search.model.Hit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HitItemContentWithFlag implements Function2 {

    public final Hit hit;
    public final Integer index;
    public final MutableState state;

    public HitItemContentWithFlag(Hit hit, Integer index, MutableState state, int flag) {
        this.hit = hit;
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int intValue = ((Integer) object2) .intValue() ;
        // The changed bits are always updateChangedFlags(3073), whatever the caller passes. The
        // first argument must be a Composer, or the cast throws.
        HitCard.showHitDetails(
                hit, index, state, composer, RecomposeScopeImplKt.updateChangedFlags(3073));
        return Unit.INSTANCE;
    }
}
