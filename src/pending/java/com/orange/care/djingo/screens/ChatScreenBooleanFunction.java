/*
 * One-argument function that casts its input to Boolean and returns
 * ChatScreenKt.onBurgerMenuToggled's result for it.
 */
package com.orange.care.djingo.screens;

import kotlin.jvm.functions.Function1;

public final class ChatScreenBooleanFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ChatScreenKt.onBurgerMenuToggled((Boolean) obj);
    }
}
