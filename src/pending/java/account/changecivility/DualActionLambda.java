/*
 * Keeps two no-argument callbacks so ActionButtons can be replayed with the composer passed to
 * invoke. The second invoke argument is unused and Unit.INSTANCE is returned.
 */
package account.changecivility;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DualActionLambda implements Function2 {
    public final Function0 onPrimary;
    public final Function0 onSecondary;

    /**
     * The changed argument is dropped. invoke always passes a fixed 1, whatever was given here.
     */
    public DualActionLambda(Function0 onPrimary, Function0 onSecondary, int changed) {
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        // The callbacks keep their constructor order, onPrimary then onSecondary, so swapping them
        // at construction swaps which one ActionButtons receives first.
        ChangeCivilityKt.ActionButtons(this.onPrimary, this.onSecondary, composer, i);
        return Unit.INSTANCE;
    }
}
