/*
 * One-argument function that casts its input to SemanticsScope and returns
 * HelpNavHostKt.buildHelpNavHost's result for it.
 */
package com.orange.care.help;

import kotlin.jvm.functions.Function1;

import semantics.SemanticsScope;

public final class HelpNavHostFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return HelpNavHostKt.buildHelpNavHost((SemanticsScope) obj);
    }
}
