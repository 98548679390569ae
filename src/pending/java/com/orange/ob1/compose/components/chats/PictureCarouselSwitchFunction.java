/*
 * Function1 whose variant picks the body. Variant 0 casts the argument to Boolean and returns
 * BubbleMessageActionPictureCarrouselKt.onToggle's result. Any other variant casts the argument to
 * List and returns Unit.
 */
package com.orange.ob1.compose.components.chats;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PictureCarouselSwitchFunction implements Function1 {
    // Selects which of the shared lambda bodies runs.
    public final int variant;

    public PictureCarouselSwitchFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                return BubbleMessageActionPictureCarrouselKt.onToggle((Boolean) obj);
            default:
                List setImage = (List) obj;
                return Unit.INSTANCE;
        }
    }
}
