/*
 * Kotlin Function0 that serves two static serializer getters from one class, picked by the
 * selector stored at construction.
 */
package app.providers;

import com.orange.care.documents.model.Insurance;
import com.orange.care.o2.model.o2.LanmeZo;

import kotlin.jvm.functions.Function0;

public final class OfferOrInsuranceSupplier implements Function0 {

    // 0 supplies the offer serializer, any other value the insurance one
    public final int selector;

    public OfferOrInsuranceSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Exactly 0 reaches LanmeZo.offerEngagementSerializer(); 1, 6 or -1 all return
        // Insurance.childSerializer().
        switch (this.selector) {
            case 0:
                return LanmeZo.offerEngagementSerializer();
            default:
                return Insurance.childSerializer();
        }
    }
}
