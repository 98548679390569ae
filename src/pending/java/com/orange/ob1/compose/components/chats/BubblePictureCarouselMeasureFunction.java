/*
 * Captures a float and a MutableState once and forwards them unchanged on every call, together
 * with the r_2 argument, to BubbleMessageActionPictureCarrouselKt.onItemMeasure, returning its
 * result.
 */
package com.orange.ob1.compose.components.chats;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import n2.r_2;

public final class BubblePictureCarouselMeasureFunction implements Function1 {
    public final float width;

    public BubblePictureCarouselMeasureFunction(MutableState mutableState, float f) {
        this.width = f;
        this.modifier = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        return BubbleMessageActionPictureCarrouselKt.onItemMeasure(this.width, this.modifier, (r_2) obj);
    }
    public final MutableState modifier;
}
