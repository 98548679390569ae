package app.carousel;

import androidx.compose.runtime.a2_2;
import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import com.orange.care.shop.model.Slide;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Deferred call that renders slide content with the modifier, slide, state and flags captured at
 * construction.
 */
public final class SlideModifierComposable implements Function2 {
    public final int $changed;
    public final p1.j_2 $modifier;
    public final Slide $slide;
    public final a2_2 $state;

    public SlideModifierComposable(p1.j_2 modifier, Slide slide, a2_2 mutableState, int i) {
        this.$modifier = modifier;
        this.$slide = slide;
        this.$state = mutableState;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        // The lowest bit is always set on the captured flags before they reach SlideContent.
        int changed = a3_2.a(this.$changed | 1);
        SlideCarouselKt.SlideContent(this.$modifier, this.$slide, this.$state, composer, changed);
        return Unit.INSTANCE;
    }
}
