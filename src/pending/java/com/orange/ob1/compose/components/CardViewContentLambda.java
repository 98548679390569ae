/*
 * Function3 adapter that casts its first argument to q_2, then casts the Composer and Integer, and
 * forwards all three to cardViewContent.
 */
package com.orange.ob1.compose.components;

import androidx.compose.runtime.Composer;

import app.layout.insets.q_2;

import kotlin.jvm.functions.Function3;

public final class CardViewContentLambda implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$CardViewKt.cardViewContent((q_2) obj, (Composer) obj2, (Integer) obj3);
    }
}
