/*
 * Supplies on demand whatever ResponseStatus.errorDetailsSerializer returns, calling it afresh
 * each time.
 */
package app.format;

import com.orange.care.account.model.ResponseStatus;

import kotlin.jvm.functions.Function0;

public final class ResponseStatusSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ResponseStatus.errorDetailsSerializer();
    }
}
