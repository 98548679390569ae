/*
 * Function1 that casts its argument to a3.l2_2 and returns the result of onTextLayout.
 */
package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function1;

public final class TextsStateLambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return TextsKt.onTextLayout((a3.l2_2) obj);
    }
}
