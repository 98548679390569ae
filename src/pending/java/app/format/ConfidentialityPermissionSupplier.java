/*
 * Supplies on demand whatever ConfidentialityPermission.stateSerializer returns, calling it afresh
 * on each invoke.
 */
package app.format;

import com.orange.care.account.model.ConfidentialityPermission;

import kotlin.jvm.functions.Function0;

public final class ConfidentialityPermissionSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ConfidentialityPermission.stateSerializer();
    }
}
