/*
 * Restart lambda for a slide's content scope: when invoked with a Composer, it calls
 * SlideCarouselKt.SlideContent again with the captured modifier, slide, state and flags.
 */
package app.carousel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.orange.care.shop.model.Slide;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SlideModifierComposable implements Function2 {
    public final int $changed;
    public final p1.j_2 $modifier;
    public final Slide $slide;
    public final MutableState $state;

    public SlideModifierComposable(p1.j_2 modifier, Slide slide, MutableState mutableState, int i) {
        this.$modifier = modifier;
        this.$slide = slide;
        this.$state = mutableState;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // OR-ing 1 sets the lowest flag bit before updateChangedFlags adjusts the stored flags, so
        // the content is drawn again with the same modifier, slide and state.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        SlideCarouselKt.SlideContent(this.$modifier, this.$slide, this.$state, composer, changed);
        return Unit.INSTANCE;
    }
}
