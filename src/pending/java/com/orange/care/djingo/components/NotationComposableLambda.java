/*
 * Two-argument Compose lambda that passes a fixed tag, click callback and title resource ID,
 * together with the Composer and change mask it is invoked with, to
 * NotationComponentsKt.notationContainerContent.
 */
package com.orange.care.djingo.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NotationComposableLambda implements Function2 {
    public final String tag;
    public final Function1 onClick;
    public final int titleResId;

    public NotationComposableLambda(String tag, int titleResId, Function1 onClick) {
        this.tag = tag;
        this.onClick = onClick;
        this.titleResId = titleResId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing throws if the second argument is null or not an Integer.
        int changed = (Integer) obj2;
        return NotationComponentsKt.notationContainerContent(this.tag, this.onClick, this.titleResId, composer, changed);
    }
}
