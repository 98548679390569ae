/*
 * Function1 that casts its argument to k0_2 and returns the result of
 * TextsKt.applySignatureSemantics.
 */
package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function1;

import x2.k0_2;

public final class TextsFunctionLambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return TextsKt.applySignatureSemantics((k0_2) obj);
    }
}
