package com.orange.care.help.screens;

import kotlin.jvm.functions.Function1;

import x2.k0_2;

/**
 * Adapts the line selector semantics block to Function1.
 */
public final class LineSelectorDLambda implements Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        k0_2 clearAndSetSemantics = (k0_2) obj;
        // A non-null argument that is not that semantics type throws ClassCastException before the
        // block runs.
        return LineSelectorKt.applyLineSelectorSemantics(clearAndSetSemantics);
    }
}
