/*
 * Kotlin Function0 that serves two static serializer getters from one class. The final selector
 * chosen at construction decides which getter every invoke() calls.
 */
package app.providers;

import com.orange.care.core.model.link.Link;
import com.orange.care.o2.model.o2.EditorialContent;

import kotlin.jvm.functions.Function0;

public final class EditorialContentItemsOrLinkSupplier implements Function0 {

    // 0 supplies the editorial content serializer, any other value the link one
    public final int selector;

    public EditorialContentItemsOrLinkSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Only 0 gives itemsSerializer(); 1, 6 or -4 all fall through to
        // Link.linkReferenceSerializer().
        switch (this.selector) {
            case 0:
                return EditorialContent.itemsSerializer();
            default:
                return Link.linkReferenceSerializer();
        }
    }
}
