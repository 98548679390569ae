/*
 * Stateless supplier that returns the secondary preview action held by the CommercialPush
 * composable singletons on each call.
 */
package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function0;

public final class CommercialPushSupplier implements Function0 {
    public CommercialPushSupplier() {
    }

    @Override
    public final Object invoke() {
        return ComposableSingletons$CommercialPushKt.previewSecondaryAction();
    }
}
