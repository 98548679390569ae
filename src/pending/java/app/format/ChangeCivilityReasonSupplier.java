/*
 * Supplies on demand whatever ChangeCivilityReasonJustificative.childSerializer returns, calling
 * it afresh on each invoke.
 */
package app.format;

import com.orange.care.account.model.ChangeCivilityReasonJustificative;

import kotlin.jvm.functions.Function0;

public final class ChangeCivilityReasonSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ChangeCivilityReasonJustificative.childSerializer();
    }
}
