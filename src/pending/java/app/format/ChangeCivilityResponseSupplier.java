/*
 * Supplies on demand whatever ChangeCivilityResponse.childSerializer returns, calling it afresh on
 * each invoke.
 */
package app.format;

import com.orange.care.account.model.ChangeCivilityResponse;

import kotlin.jvm.functions.Function0;

public final class ChangeCivilityResponseSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ChangeCivilityResponse.childSerializer();
    }
}
