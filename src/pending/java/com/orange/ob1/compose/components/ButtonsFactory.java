package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that returns the result of ButtonsKt.buttonsFactory() each time it is invoked.
 */
public final class ButtonsFactory implements Function0 {
    @Override
    public final Object invoke() {
        return ButtonsKt.buttonsFactory();
    }
}
