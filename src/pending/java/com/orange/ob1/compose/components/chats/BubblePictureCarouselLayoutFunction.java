/*
 * Function1 that captures a float and a MutableState at construction and, on each call, passes
 * both with its r_2 argument to BubbleMessageActionPictureCarrouselKt.onItemLayout, returning that
 * result.
 */
package com.orange.ob1.compose.components.chats;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import n2.r_2;

public final class BubblePictureCarouselLayoutFunction implements Function1 {
    public final float width;

    public BubblePictureCarouselLayoutFunction(MutableState mutableState, float f) {
        this.width = f;
        this.modifier = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        return BubbleMessageActionPictureCarrouselKt.onItemLayout(this.width, this.modifier, (r_2) obj);
    }
    public final MutableState modifier;
}
