/*
 * Zero-argument supplier whose result depends on caseIndex: 0 delegates to
 * CardViewKt.returnUnitB(), and every other value returns the contracts serializer of MemberBody.
 * Each call only delegates.
 */
package com.orange.ob1.compose.components;

import com.orange.care.family.model.MemberBody;

import kotlin.jvm.functions.Function0;

public final class CardViewOrMemberBodySupplier implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int caseIndex;

    public CardViewOrMemberBodySupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return CardViewKt.returnUnitB();
            default:
                return MemberBody.contractsSerializer();
        }
    }
}
