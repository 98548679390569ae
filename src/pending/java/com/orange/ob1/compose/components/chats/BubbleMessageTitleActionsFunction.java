/*
 * Function1 adapter that casts its argument to BubbleMessageModel and returns what
 * BubbleMessageActionsKt.onTitleModel produces for it.
 */
package com.orange.ob1.compose.components.chats;

import app.text.BubbleMessageModel;

import kotlin.jvm.functions.Function1;

public final class BubbleMessageTitleActionsFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return BubbleMessageActionsKt.onTitleModel((BubbleMessageModel) obj);
    }
}
