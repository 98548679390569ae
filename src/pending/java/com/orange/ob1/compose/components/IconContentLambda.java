/*
 * Function2 adapter that casts its Composer and Integer arguments and forwards both to the
 * iconContent singleton.
 */
package com.orange.ob1.compose.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class IconContentLambda implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$IconKt.iconContent((Composer) obj, (Integer) obj2);
    }
}
