/*
 * Adapts the feedback content composable to a two-argument Compose lambda, casting the Composer
 * and the boxed change flags and returning its result.
 */
package com.orange.ob1.compose.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class FeedbackComposable implements Function2 {
    public FeedbackComposable() {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$FeedbackKt.feedbackContent((Composer) composer, (Integer) changed);
    }
}
