/*
 * Click callback for a carousel slide that reports the click through
 * SlideCarouselKt.trackSlideClick with the context, the slide, its index and its small image.
 */
package app.carousel;

import android.content.Context;

import com.orange.care.shop.model.Images;
import com.orange.care.shop.model.Slide;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SlideSmallImageAction implements Function0 {
    public final Context $context;
    public final int $index;
    public final Slide $slide;

    public SlideSmallImageAction(Context context, Slide slide, int i) {
        this.$context = context;
        this.$slide = slide;
        this.$index = i;
    }

    @Override
    public final Object invoke() {
        Context context = this.$context;
        Slide slide = this.$slide;
        int i = this.$index;
        Images images = slide.getImages();
        // When the slide has no Images object, null goes in place of the small image, so the click
        // is tracked either way.
        SlideCarouselKt.trackSlideClick(context, slide, i, images != null ? images.getSmall() : null);
        return Unit.INSTANCE;
    }
}
