/*
 * Wraps the card-view-state composable as a Compose content lambda, casting the Composer and the
 * boxed change flags before handing them to cardViewStateWithCapsule.
 */
package com.orange.ob1.compose.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class CardViewStateContent implements Function2 {
    public CardViewStateContent() {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$CardViewStateKt.cardViewStateWithCapsule((Composer) composer, (Integer) changed);
    }
}
