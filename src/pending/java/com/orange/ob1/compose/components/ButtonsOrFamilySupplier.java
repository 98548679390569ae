/*
 * One Function0 class serves as two suppliers, picked by the kind given at construction: 0 returns
 * buttonsSupplier(), and any other value returns Family.unusedMembersSerializer().
 */
package com.orange.ob1.compose.components;

import com.orange.care.family.model.Family;

import kotlin.jvm.functions.Function0;

public final class ButtonsOrFamilySupplier implements Function0 {
    public final int kind;

    public ButtonsOrFamilySupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ButtonsKt.buttonsSupplier();
            // Every kind other than 0, including negative values, takes this branch.
            default:
                return Family.unusedMembersSerializer();
        }
    }
}
