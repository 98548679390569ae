/*
 * Stateless two-argument lambda that forwards the Composer and Integer it receives to
 * ComposableSingletons$BotComponentsKt.content and returns its result.
 */
package com.orange.care.djingo.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class BotComponentsSingletonLambda implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$BotComponentsKt.content((Composer) obj, (Integer) obj2);
    }
}
