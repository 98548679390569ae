/*
 * Kotlin Function0 that serves two static serializer getters from one class, picked by the
 * selector stored at construction.
 */
package app.providers;

import com.orange.care.documents.model.Documents;
import com.orange.care.o2.model.o2.LanmeZo;

import kotlin.jvm.functions.Function0;

public final class OfferOrDocumentsSupplier implements Function0 {

    // 0 supplies the offer serializer, any other value the documents one
    public final int selector;

    public OfferOrDocumentsSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Exactly 0 reaches LanmeZo.portfolioItemTypeSerializer(); 1, 2 or -5 all return
        // Documents.documentListSerializer().
        switch (this.selector) {
            case 0:
                return LanmeZo.portfolioItemTypeSerializer();
            default:
                return Documents.documentListSerializer();
        }
    }
}
