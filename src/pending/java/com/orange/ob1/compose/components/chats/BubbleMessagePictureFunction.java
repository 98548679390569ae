/*
 * Function1 adapter that casts its argument to Boolean and delegates to
 * BubbleMessageActionPictureKt.onToggle.
 */
package com.orange.ob1.compose.components.chats;

import kotlin.jvm.functions.Function1;

public final class BubbleMessagePictureFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return BubbleMessageActionPictureKt.onToggle((Boolean) obj);
    }
}
