package com.orange.care.help.screens;

import androidx.compose.runtime.Composer;

import d0.e_2;

import kotlin.jvm.functions.Function3;

/**
 * Adapts a composable lambda body of the help screen to Function3.
 */
public final class HelpScreenLambdaC implements Function3 {

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Casts the arguments in the order body, composer, changed flags; a mismatched argument
        // type throws ClassCastException.
        return ComposableSingletons$HelpScreenKt.helpScreenLambdaC((e_2) obj, (Composer) obj2, (Integer) obj3);
    }
}
