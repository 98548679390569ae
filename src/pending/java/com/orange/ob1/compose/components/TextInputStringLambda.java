/*
 * Function1 that casts its argument to String and returns the result of onTextChange.
 */
package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function1;

public final class TextInputStringLambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return TextInputKt.onTextChange((String) obj);
    }
}
