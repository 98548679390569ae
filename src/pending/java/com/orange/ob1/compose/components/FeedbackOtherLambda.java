/*
 * Function0 that returns the result of FeedbackKt.feedbackSecondAction() on each call.
 */
package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function0;

public final class FeedbackOtherLambda implements Function0 {
    @Override
    public final Object invoke() {
        return FeedbackKt.feedbackSecondAction();
    }
}
