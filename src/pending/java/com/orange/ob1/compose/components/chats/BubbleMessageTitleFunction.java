/*
 * Function1 adapter passing its argument, cast to BubbleMessageModel, to
 * BubbleMessageTitleKt.onModel and returning the result.
 */
package com.orange.ob1.compose.components.chats;

import app.text.BubbleMessageModel;

import kotlin.jvm.functions.Function1;

public final class BubbleMessageTitleFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return BubbleMessageTitleKt.onModel((BubbleMessageModel) obj);
    }
}
