/*
 * Adapts a call to BotComponentsKt.updateChatHeader into a two-argument Compose lambda: the flag
 * and two ints are fixed at construction, and the Composer and change mask arrive with each
 * invoke.
 */
package com.orange.care.djingo.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class BotComponentsContentLambda implements Function2 {
    public final boolean flag;
    public final int value;
    public final int changed;

    public BotComponentsContentLambda(int value, int changed, boolean flag) {
        this.flag = flag;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed from Integer, so anything else makes the cast throw.
        return BotComponentsKt.updateChatHeader(this.flag, this.value, this.changed, (Composer) obj, ((Integer) obj2).intValue());
    }
}
