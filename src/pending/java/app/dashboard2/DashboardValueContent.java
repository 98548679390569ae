/*
 * Takes a Composer and an int and composes ConsumptionItemContent again with the captured texts,
 * state flags and weight.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardValueContent implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    public final String description;
    /**
     * Boxed and nullable, like the other Boolean fields and weight; each is passed on as is.
     */
    public final Boolean highlighted;
    public final String badge;
    public final Boolean enabled;
    public final Boolean visible;
    public final Float weight;
    /**
     * Flags for the call; bit 0 is set on each invoke.
     */
    public final int changed;

    public DashboardValueContent(Modifier modifier, String str, String str2, String str3, Boolean bool, String str4, Boolean bool2, Boolean bool3, Float f, int i) {
        this.modifier = modifier;
        this.title = str;
        this.subtitle = str2;
        this.description = str3;
        this.highlighted = bool;
        this.badge = str4;
        this.enabled = bool2;
        this.visible = bool3;
        this.weight = f;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Same value list as the row content but with no click handler and a single flag word;
        // changed 12 is passed as updateChangedFlags(13), and the int argument is ignored.
        ConsumptionItemsKt.ConsumptionItemContent(this.modifier, this.title, this.subtitle, this.description, this.highlighted, this.badge, this.enabled, this.visible, this.weight, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
