/*
 * Function1 that captures a long and a MutableState when built and, on each call, passes both with
 * its ChatTextFieldScope argument to ChatTextFieldKt.onMeasure, returning that call's result.
 */
package com.orange.ob1.compose.components.chats;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import scope.ChatTextFieldScope;

public final class ChatTextFieldLongFunction implements Function1 {
    public final long colWidth;

    public ChatTextFieldLongFunction(MutableState mutableState, long j) {
        this.colWidth = j;
        this.measuredSizes = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        return ChatTextFieldKt.onMeasure(this.colWidth, this.measuredSizes, (ChatTextFieldScope) obj);
    }
    public final MutableState measuredSizes;
}
