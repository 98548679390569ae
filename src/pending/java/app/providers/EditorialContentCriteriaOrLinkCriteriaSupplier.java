/*
 * Kotlin Function0 that serves two static serializer getters from one class. The selector stored
 * at construction is final, so every invoke() on an instance calls the same getter.
 */
package app.providers;

import com.orange.care.core.model.link.LinkCriteria;
import com.orange.care.o2.model.o2.EditorialContent;

import kotlin.jvm.functions.Function0;

public final class EditorialContentCriteriaOrLinkCriteriaSupplier implements Function0 {

    // 0 supplies the editorial content serializer, any other value the link criteria one
    public final int selector;

    public EditorialContentCriteriaOrLinkCriteriaSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Any int is accepted: 0 gives criteriaSerializer(), while 1, 4 or -1 all give
        // LinkCriteria.applicationSerializer().
        switch (this.selector) {
            case 0:
                return EditorialContent.criteriaSerializer();
            default:
                return LinkCriteria.applicationSerializer();
        }
    }
}
