/*
 * Function2 adapter that casts its arguments to a Composer and an Integer and delegates to
 * ComposableSingletons$ChatTextFieldKt.composeContent.
 */
package com.orange.ob1.compose.components.chats;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ChatTextFieldComposableFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$ChatTextFieldKt.composeContent((Composer) obj, (Integer) obj2);
    }
}
