package app.search.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import com.orange.care.search.model.Hit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the details of one hit. It draws only when the check on bit 0 and the low two bits passes,
 * for example not for 2; otherwise it skips to the group end.
 */
public final class ItemContentComposable implements Function2 {
    public final Hit hit;

    public final Integer index;

    public final MutableState state;

    public ItemContentComposable(Hit hit, Integer index, MutableState state) {
        this.hit = hit;
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int intValue = ((Integer) object2) .intValue() ;
        // 3072 goes through as given, whatever flags arrive.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            HitCard.showHitDetails(
                    hit, index, state, composer, 3072);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
