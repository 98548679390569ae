/*
 * Kotlin Function0 that serves two unrelated static serializer getters from one class. The
 * selector passed at construction is final, so every invoke() on one instance calls the same
 * getter.
 */
package app.providers;

import com.orange.care.o2.model.o2.O2DiscountRightsItem;
import com.orange.care.rdv.model.account.AccountEmail;

import kotlin.jvm.functions.Function0;

public final class O2DiscountRightsItemOrAccountEmailSupplier implements Function0 {

    // 0 supplies the discount rights item serializer, any other value the account e-mail one
    public final int selector;

    public O2DiscountRightsItemOrAccountEmailSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Only exactly 0 reaches O2DiscountRightsItem.createSerializer(); 1, 3 or -1 fall to
        // AccountEmail.contactInformationsStatusSerializer().
        switch (this.selector) {
            case 0:
                return O2DiscountRightsItem.createSerializer();
            default:
                return AccountEmail.contactInformationsStatusSerializer();
        }
    }
}
