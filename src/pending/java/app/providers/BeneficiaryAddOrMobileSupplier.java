/*
 * Kotlin Function0 that serves two unrelated static serializer getters from one class. The
 * selector given at construction decides, once and for good, which one invoke() calls.
 */
package app.providers;

import com.orange.care.o2.model.o2.O2DiscountRightsItem;
import com.orange.care.rdv.model.account.Mobile;

import kotlin.jvm.functions.Function0;

public final class BeneficiaryAddOrMobileSupplier implements Function0 {

    // 0 supplies the beneficiary add serializer, any other value the mobile one
    public final int selector;

    public BeneficiaryAddOrMobileSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Only exactly 0 reaches BeneficiaryAdd.createActionsSerializer(); 1, -1 or any other int
        // falls to the default branch.
        switch (this.selector) {
            case 0:
                return O2DiscountRightsItem.BeneficiaryAdd.createActionsSerializer();
            default:
                return Mobile.contactStatusSerializer();
        }
    }
}
