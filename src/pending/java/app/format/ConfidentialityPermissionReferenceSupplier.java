/*
 * Supplies on demand whatever ConfidentialityPermissionReference.contractsSerializer returns,
 * calling it afresh on each invoke.
 */
package app.format;

import com.orange.care.account.model.ConfidentialityPermissionReference;

import kotlin.jvm.functions.Function0;

public final class ConfidentialityPermissionReferenceSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ConfidentialityPermissionReference.contractsSerializer();
    }
}
