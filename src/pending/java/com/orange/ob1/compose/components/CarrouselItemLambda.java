/*
 * Callback that passes the captured width fraction, the captured state object and its r_2 argument
 * to onCarrouselPositioned. The state object is the same reference the creator passed in, not a
 * copy.
 */
package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function1;

import n2.r_2;

public final class CarrouselItemLambda implements Function1 {
    public final androidx.compose.runtime.a2_2 $carouselState;
    public final float $widthFraction;

    public CarrouselItemLambda(androidx.compose.runtime.a2_2 mutableState, float f) {
        this.$widthFraction = f;
        this.$carouselState = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        androidx.compose.runtime.a2_2 mutableState = this.$carouselState;
        r_2 $this$onGloballyPositioned = (r_2) obj;
        return CarrouselKt.onCarrouselPositioned(this.$widthFraction, mutableState, $this$onGloballyPositioned);
    }
}
