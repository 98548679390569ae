/*
 * Supplies on demand whatever ConfidentialitySection.subtitleListSerializer returns, calling it
 * afresh on each invoke.
 */
package app.format;

import com.orange.care.account.model.ConfidentialitySection;

import kotlin.jvm.functions.Function0;

public final class ConfidentialitySectionSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ConfidentialitySection.subtitleListSerializer();
    }
}
