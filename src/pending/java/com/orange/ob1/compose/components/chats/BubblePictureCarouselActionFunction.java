package com.orange.ob1.compose.components.chats;

import androidx.compose.runtime.MutableState;

import animation.BubbleMessageState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import n2.r_2;

import o3.d_2;

/**
 * Variant 0 expects target d_2 and argument MutableState; any other variant expects a BubbleMessageState
 * and a Function1.
 */
public final class BubblePictureCarouselActionFunction implements Function1 {
    // Selects which of the shared lambda bodies runs.
    public final int variant;
    public final Object target;
    public final Object argument;

    public BubblePictureCarouselActionFunction(int variant, Object target, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                return BubbleMessageActionPictureCarrouselKt.onCarouselLayout((d_2) this.target, (MutableState) this.argument, (r_2) obj);
            default:
                {
                    // The Long argument is unboxed but unused; a null one throws
                    // NullPointerException.
                    BubbleMessageState state = (BubbleMessageState) this.target;
                    Function1 callback = (Function1) this.argument;
                    ((Long) obj).longValue();
                    // Hands the accumulated delta to the callback and resets it.
                    float delta = state.pendingDelta;
                    // Zeroing before the call keeps any delta the callback itself adds; zeroing
                    // afterwards would discard it.
                    state.pendingDelta = 0.0F;
                    callback.invoke(delta);
                    return Unit.INSTANCE;
                }
        }
    }
}
