/*
 * Passes the Composer and boxed change flags of a Compose content slot to the feedback header
 * composable and returns what it yields.
 */
package com.orange.ob1.compose.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class FeedbackHeaderContent implements Function2 {
    public FeedbackHeaderContent() {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$FeedbackKt.feedbackHeaderContent((Composer) composer, (Integer) changed);
    }
}
