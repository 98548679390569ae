/*
 * Stateless supplier returning TextsKt.noOpAction() on every call.
 */
package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function0;

public final class TextsSupplier implements Function0 {
    public TextsSupplier() {
    }

    @Override
    public final Object invoke() {
        return TextsKt.noOpAction();
    }
}
