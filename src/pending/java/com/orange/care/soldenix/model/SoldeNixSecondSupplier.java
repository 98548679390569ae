/*
 * Builds a value on each invoke: type 0 returns SoldeNixContract.createSecondValue() and any other
 * type returns O2ResponseAdvantage.createThirdValue().
 */
package com.orange.care.soldenix.model;

import com.orange.care.o2.model.o2.O2ResponseAdvantage;

import kotlin.jvm.functions.Function0;

/*
 * Shared supplier; type selects which value is created.
 */
public final class SoldeNixSecondSupplier implements Function0 {

    /**
     * Fixed at construction, so an instance always takes the same branch.
     */
    public final int type;

    public SoldeNixSecondSupplier(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return SoldeNixContract.createSecondValue();
            default:
                return O2ResponseAdvantage.createThirdValue();
        }
    }
}
