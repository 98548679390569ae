/*
 * Kotlin Function0 that serves two static serializer getters from one class. The selector fixed at
 * construction picks which getter invoke() calls.
 */
package app.providers;

import com.orange.care.documents.model.Documents;
import com.orange.care.o2.model.o2.LanmeZo;

import kotlin.jvm.functions.Function0;

public final class LanmeZoInstalledDiscountsOrDocumentsSupplier implements Function0 {

    // 0 supplies the offer serializer, any other value the documents one
    public final int selector;

    public LanmeZoInstalledDiscountsOrDocumentsSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Exactly 0 reaches installedDiscountsSerializer(); 1, 4 or -1 all take the default and
        // return Documents.contractListSerializer().
        switch (this.selector) {
            case 0:
                return LanmeZo.installedDiscountsSerializer();
            default:
                return Documents.contractListSerializer();
        }
    }
}
