/*
 * Takes a Composer and an int and composes ConsumptionItem again with the captured row texts,
 * badge data, state flags, weight and click handler.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DashboardRowContent implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    public final String description;
    /**
     * The Boolean fields and weight are boxed and may be null; they are passed on unchanged.
     */
    public final Boolean hasBadge;
    public final String badgeText;
    public final Boolean isEnabled;
    public final Boolean isVisible;
    public final Float weight;
    /**
     * Passed to ConsumptionItem unchanged, so a tap runs the caller's handler.
     */
    public final Function0 onClick;
    public final int changed;

    public DashboardRowContent(Modifier modifier, String str, String str2, String str3, Boolean bool, String str4, Boolean bool2, Boolean bool3, Float f, Function0 function0, int i, int i2) {
        this.modifier = modifier;
        this.title = str;
        this.subtitle = str2;
        this.description = str3;
        this.hasBadge = bool;
        this.badgeText = str4;
        this.isEnabled = bool2;
        this.isVisible = bool3;
        this.weight = f;
        this.onClick = function0;
        // changed takes the last constructor int and feeds the second flag word.
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Two flag words go to ConsumptionItem: the first is always updateChangedFlags(1), and the
        // second comes from changed without bit 0 added, so changed 2 is passed as
        // updateChangedFlags(2).
        ConsumptionItemsKt.ConsumptionItem(this.modifier, this.title, this.subtitle, this.description, this.hasBadge, this.badgeText, this.isEnabled, this.isVisible, this.weight, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1), RecomposeScopeImplKt.updateChangedFlags(this.changed));
        return Unit.INSTANCE;
    }
}
