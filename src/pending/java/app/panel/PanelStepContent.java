/*
 * Restart lambda that re-invokes PanelScreenKt.drawStoryProgress with the modifier, state,
 * scrolling flag and item spacing captured from the earlier call. The incoming changed int is read
 * and ignored. The captured $$changed is ORed with 1, passed through
 * RecomposeScopeImplKt.updateChangedFlags and used for the redraw.
 */
package app.panel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import p1.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PanelStepContent implements Function2 {
    public final float $itemsSpacing;
    public final PanelUiState $state;
    public final boolean $panelScrolling;
    public final int $$changed;
    public final j_2 $modifier;

    public PanelStepContent(j_2 modifier, PanelUiState panelUiState, boolean z, float f, int i) {
        this.$modifier = modifier;
        this.$state = panelUiState;
        this.$panelScrolling = z;
        this.$itemsSpacing = f;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        PanelScreenKt.drawStoryProgress(this.$modifier, this.$state, this.$panelScrolling, this.$itemsSpacing, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
        return Unit.INSTANCE;
    }
}
