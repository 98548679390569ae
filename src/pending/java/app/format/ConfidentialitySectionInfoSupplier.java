/*
 * Supplies on demand whatever ConfidentialitySectionInfo.messagesListSerializer returns, calling
 * it afresh on each invoke.
 */
package app.format;

import com.orange.care.account.model.ConfidentialitySectionInfo;

import kotlin.jvm.functions.Function0;

public final class ConfidentialitySectionInfoSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ConfidentialitySectionInfo.messagesListSerializer();
    }
}
