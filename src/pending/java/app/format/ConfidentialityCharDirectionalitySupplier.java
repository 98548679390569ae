/*
 * Picks by the kind set at construction: kind 0 returns ConfidentialityResponse.mediaSerializer(),
 * any other value returns CharDirectionality.a(). Each invoke calls the chosen method again
 * instead of caching its result.
 */
package app.format;

import com.orange.care.account.model.ConfidentialityResponse;

import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

public final class ConfidentialityCharDirectionalitySupplier implements Function0 {
    public final int kind;

    public ConfidentialityCharDirectionalitySupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ConfidentialityResponse.mediaSerializer();
            default:
                return CharDirectionality.a();
        }
    }
}
