/*
 * Supplies on demand whatever PermissionResponse.createStateSerializer returns, calling it afresh
 * each time.
 */
package app.format;

import com.orange.care.account.model.PermissionResponse;

import kotlin.jvm.functions.Function0;

public final class PermissionResponseSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return PermissionResponse.createStateSerializer();
    }
}
