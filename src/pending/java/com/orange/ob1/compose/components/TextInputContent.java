/*
 * Compose content lambda that forwards the Composer and boxed change flags to the bordered-box
 * text input preview.
 */
package com.orange.ob1.compose.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TextInputContent implements Function2 {
    public TextInputContent() {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$TextInputKt.previewBorderedBox((Composer) composer, (Integer) changed);
    }
}
