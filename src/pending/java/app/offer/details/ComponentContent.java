/*
 * Stores the arguments of one OfferDetailsContent call so the Compose runtime can run it again.
 * Each invoke takes a Composer and an integer, discards the integer, and calls OfferDetailsContent
 * with the stored component, label, subtitle, enabled value and flags.
 */
package app.offer.details;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.o2.model.o2.details.O2Component;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComponentContent implements Function2 {
    public final O2Component component;
    public final String label;
    public final String subtitle;
    public final Boolean enabled;
    public final int flags;

    public ComponentContent(O2Component component, String label, String subtitle, Boolean enabled, int flags) {
        this.component = component;
        this.label = label;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast before use, so anything other than a Composer and an Integer
        // fails with ClassCastException, and the integer's value is then dropped.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is forced on and the other bits are kept, e.g. flags 4 becomes 5.
        OfferDetailsKt.OfferDetailsContent(this.component, this.label, this.subtitle, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
