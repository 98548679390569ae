/*
 * One Function0 class serves as two suppliers, picked by the kind given at construction: 0 returns
 * actionChipAction(), and any other value returns O2FlagInfo.typeSerializer().
 */
package com.orange.ob1.compose.components;

import com.orange.care.o2.model.o2.nortario.O2FlagInfo;

import kotlin.jvm.functions.Function0;

public final class ChipsOrFlagSupplier implements Function0 {
    public final int kind;

    public ChipsOrFlagSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ChipsKt.actionChipAction();
            // Every kind other than 0, including negative values, takes this branch.
            default:
                return O2FlagInfo.typeSerializer();
        }
    }
}
