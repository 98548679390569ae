/*
 * One-argument callback that casts its argument to String, passes it to
 * TextInputKt.onEmptyTextChanged and returns the result.
 */
package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function1;

public final class TextInputValueMapper implements Function1 {
    public TextInputValueMapper() {
    }

    @Override
    public final Object invoke(Object value) {
        return TextInputKt.onEmptyTextChanged((String) value);
    }
}
