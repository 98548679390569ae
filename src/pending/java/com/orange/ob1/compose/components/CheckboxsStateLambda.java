/*
 * Function1 that casts its argument to CheckboxsState and returns the result of
 * onCheckboxsStateChange.
 */
package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function1;

public final class CheckboxsStateLambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return CheckboxsKt.onCheckboxsStateChange((CheckboxsState) obj);
    }
}
