/*
 * Compose content lambda that hands the Composer and boxed change flags to the flagged text input
 * preview and returns its result.
 */
package com.orange.ob1.compose.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TextInputPreviewContent implements Function2 {
    public TextInputPreviewContent() {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$TextInputKt.previewTextInputFlagged((Composer) composer, (Integer) changed);
    }
}
