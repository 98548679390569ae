/*
 * Kotlin Function0 that serves two static getters from one class, picked by the selector stored at
 * construction.
 */
package app.providers;

import com.orange.care.documents.model.Self;
import com.orange.care.o2.model.o2.LanmeZo;

import kotlin.jvm.functions.Function0;

public final class OfferOrSelfSupplier implements Function0 {

    // 0 supplies the offer serializer, any other value the self link one
    public final int selector;

    public OfferOrSelfSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Exactly 0 reaches LanmeZo.child(); 1, 9 or -2 all return Self.childSerializer().
        switch (this.selector) {
            case 0:
                return LanmeZo.child();
            default:
                return Self.childSerializer();
        }
    }
}
