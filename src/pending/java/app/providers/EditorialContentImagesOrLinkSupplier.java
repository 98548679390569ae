/*
 * Kotlin Function0 that serves two static serializer getters from one class. The final selector
 * chosen at construction decides which getter every invoke() calls.
 */
package app.providers;

import com.orange.care.core.model.link.Link;
import com.orange.care.o2.model.o2.EditorialContent;

import kotlin.jvm.functions.Function0;

public final class EditorialContentImagesOrLinkSupplier implements Function0 {

    // 0 supplies the editorial content serializer, any other value the link one
    public final int selector;

    public EditorialContentImagesOrLinkSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Only 0 gives imagesSerializer(); 1, 2 or -1 all fall through to
        // Link.basicLinkSerializer().
        switch (this.selector) {
            case 0:
                return EditorialContent.imagesSerializer();
            default:
                return Link.basicLinkSerializer();
        }
    }
}
