/*
 * Supplies on demand whatever ConfidentialityResponse.permissionsSerializer returns, calling it
 * afresh on each invoke.
 */
package app.format;

import com.orange.care.account.model.ConfidentialityResponse;

import kotlin.jvm.functions.Function0;

public final class ConfidentialityResponseSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ConfidentialityResponse.permissionsSerializer();
    }
}
