/*
 * Kotlin Function0 that serves two static serializer getters from one class. The selector stored
 * at construction is final, so every invoke() on an instance calls the same getter.
 */
package app.providers;

import com.orange.care.core.model.link.LinkCriteria;
import com.orange.care.o2.model.o2.EditorialContentDetail;

import kotlin.jvm.functions.Function0;

public final class EditorialContentDetailOrLinkCriteriaSupplier implements Function0 {

    // 0 supplies the editorial content detail serializer, any other value the link criteria one
    public final int selector;

    public EditorialContentDetailOrLinkCriteriaSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Any int is accepted: 0 gives EditorialContentDetail.childSerializer(), while 1, 9 or -3
        // all give LinkCriteria.relationSerializer().
        switch (this.selector) {
            case 0:
                return EditorialContentDetail.childSerializer();
            default:
                return LinkCriteria.relationSerializer();
        }
    }
}
