/*
 * Function0 whose kind decides how the captured source is read. With 0 the source is treated as a
 * Function0 and passed to messageViewValue. With any other kind, the source's n_2 value is read as
 * a Number and returned boxed as a Float.
 */
package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function0;

import w8.n_2;

public final class MessageViewValueSupplier implements Function0 {
    public final int kind;
    public final Object $source;

    public MessageViewValueSupplier(Object obj, int i) {
        this.kind = i;
        this.$source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MessageViewKt.messageViewValue((Function0) this.$source);
            default:
                // The source is read again on each call, so the returned Float follows the current
                // value.
                float containerHeight = ((Number) ((n_2) this.$source).getValue()).floatValue();
                return Float.valueOf(containerHeight);
        }
    }
}
