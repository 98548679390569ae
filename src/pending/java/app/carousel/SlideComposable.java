/*
 * Restart lambda for a slide's Compose scope: when invoked with a Composer, it calls
 * SlideCarouselKt.SlideItem again with the captured slide, shared state, index and flags.
 */
package app.carousel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.orange.care.shop.model.Slide;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SlideComposable implements Function2 {
    public final int $changed;
    public final int $index;
    public final Slide $slide;
    public final MutableState $state;

    public SlideComposable(Slide slide, MutableState mutableState, int i, int i2) {
        this.$slide = slide;
        this.$state = mutableState;
        this.$index = i;
        this.$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is OR-ed in before updateChangedFlags, so the restarted call reuses the original
        // inputs and sets the lowest flag bit.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // The MutableState is passed along unchanged, so the restarted item shares state with its
        // siblings.
        SlideCarouselKt.SlideItem(this.$slide, this.$state, this.$index, composer, changed);
        return Unit.INSTANCE;
    }
}
