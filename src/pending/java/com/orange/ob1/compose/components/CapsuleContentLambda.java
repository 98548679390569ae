/*
 * Function2 whose behavior depends on which constructor built it. The no-argument constructor
 * forwards the Composer and Integer to capsuleContent. The int constructor calls g_2.c with the
 * Composer and a3_2.a(1), then returns Unit.
 */
package com.orange.ob1.compose.components;

import androidx.compose.runtime.Composer;

import app.ui.status.g_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CapsuleContentLambda implements Function2 {
    public final int kind;

    public CapsuleContentLambda() {
        this.kind = 0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (i) {
            case 0:
                return ComposableSingletons$CapsuleKt.capsuleContent(composer, changed);
            default:
                // This branch ignores the incoming Integer and passes the fixed value from
                // a3_2.a(1) instead.
                g_2.c(composer, androidx.compose.runtime.a3_2.a(1));
                return Unit.INSTANCE;
        }
    }

    // The argument only tells this constructor apart; it always selects the second branch
    public CapsuleContentLambda(int i) {
        this.kind = 1;
    }
}
