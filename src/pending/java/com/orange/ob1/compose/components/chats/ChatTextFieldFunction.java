/*
 * Function1 adapter that casts its argument to Boolean and delegates to ChatTextFieldKt.onToggle.
 */
package com.orange.ob1.compose.components.chats;

import kotlin.jvm.functions.Function1;

public final class ChatTextFieldFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ChatTextFieldKt.onToggle((Boolean) obj);
    }
}
