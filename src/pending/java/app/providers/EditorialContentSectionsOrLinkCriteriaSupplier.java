/*
 * Kotlin Function0 that serves two static serializer getters from one class. The selector given to
 * the constructor is final, so one instance always calls the same getter.
 */
package app.providers;

import com.orange.care.core.model.link.LinkCriteria;
import com.orange.care.o2.model.o2.EditorialContent;

import kotlin.jvm.functions.Function0;

public final class EditorialContentSectionsOrLinkCriteriaSupplier implements Function0 {

    // 0 supplies the editorial content serializer, any other value the link criteria one
    public final int selector;

    public EditorialContentSectionsOrLinkCriteriaSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Only exactly 0 gives sectionsSerializer(); 1, 3 or -6 all fall through to
        // LinkCriteria.channelSerializer().
        switch (this.selector) {
            case 0:
                return EditorialContent.sectionsSerializer();
            default:
                return LinkCriteria.channelSerializer();
        }
    }
}
