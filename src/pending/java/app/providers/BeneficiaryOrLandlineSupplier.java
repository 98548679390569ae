/*
 * Kotlin Function0 that serves two unrelated static serializer getters from one class. The
 * selector passed to the constructor fixes which getter every invoke() calls.
 */
package app.providers;

import com.orange.care.o2.model.o2.O2DiscountRightsItem;
import com.orange.care.rdv.model.account.Landline;

import kotlin.jvm.functions.Function0;

public final class BeneficiaryOrLandlineSupplier implements Function0 {

    // 0 supplies the beneficiary serializer, any other value the landline one
    public final int selector;

    public BeneficiaryOrLandlineSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Only exactly 0 reaches Beneficiary.createActionsSerializer(); 2, -7 or any other int
        // goes to the default branch.
        switch (this.selector) {
            case 0:
                return O2DiscountRightsItem.Beneficiary.createActionsSerializer();
            default:
                return Landline.contactStatusSerializer();
        }
    }
}
