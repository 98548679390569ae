package app.carousel;

import androidx.compose.runtime.a2_2;
import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import com.orange.care.shop.model.Slide;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Deferred call that renders one slide item with the slide, state, index and flags captured at
 * construction.
 */
public final class SlideComposable implements Function2 {
    public final int $changed;
    public final int $index;
    public final Slide $slide;
    public final a2_2 $state;

    public SlideComposable(Slide slide, a2_2 mutableState, int i, int i2) {
        this.$slide = slide;
        this.$state = mutableState;
        this.$index = i;
        this.$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        // The lowest bit is always set on the captured flags before they reach SlideItem.
        int changed = a3_2.a(this.$changed | 1);
        SlideCarouselKt.SlideItem(this.$slide, this.$state, this.$index, composer, changed);
        return Unit.INSTANCE;
    }
}
