/*
 * Function0 whose result is chosen by the kind given at construction: 0 returns
 * cardViewStateAction(), 1 returns O2DestinationUsage.typeSerializer(), and any other value
 * returns null.
 */
package com.orange.ob1.compose.components;

import androidx.compose.runtime.c5_2;

import com.orange.care.o2.model.o2.nortario.O2DestinationUsage;

import kotlin.jvm.functions.Function0;

import compose.error.k_2;

public final class DestinationUsageSupplier implements Function0 {
    public final int kind;

    public DestinationUsageSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // kind is final, so a given instance takes the same branch on every call.
        switch (this.kind) {
            case 0:
                return CardViewStateKt.cardViewStateAction();
            case 1:
                return O2DestinationUsage.typeSerializer();
            default:
                // Only reads the static local; no value is produced
                c5_2 providableCompositionLocal = k_2.a;
                // Callers that construct this with a kind other than 0 or 1 must accept a null
                // result.
                return null;
        }
    }
}
