/*
 * Replays the OfferDetailsContent overload that takes an ApiResult2. Each invoke passes the stored
 * state, texts and enabled value with the supplied Composer, and the stored flags go through
 * updateChangedFlags.
 */
package app.offer.details;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.appointment.model.ApiResult2;

public final class GenericItemContent implements Function2 {
    public final ApiResult2 state;
    public final String label;
    public final String subtitle;
    /**
     * This is a boxed Boolean, so null can be stored and reaches OfferDetailsContent as it is.
     */
    public final Boolean enabled;
    public final int flags;

    public GenericItemContent(ApiResult2 state, String label, String subtitle, Boolean enabled, int flags) {
        this.state = state;
        this.label = label;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is forced on and the other bits are kept, e.g. flags 6 becomes 7.
        OfferDetailsKt.OfferDetailsContent(this.state, this.label, this.subtitle, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        // Unit.INSTANCE fills the Function2 return slot, and nothing from the composable call is
        // kept.
        return Unit.INSTANCE;
    }
}
