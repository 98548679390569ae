/*
 * Function0 that returns the result of RadioButtonListKt.emptyAction() on each call.
 */
package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function0;

public final class RadioButtonListFactory implements Function0 {
    @Override
    public final Object invoke() {
        return RadioButtonListKt.emptyAction();
    }
}
