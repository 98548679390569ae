/*
 * Kotlin Function0 that serves two static serializer getters from one class. The selector given to
 * the constructor is final, so one instance always calls the same getter.
 */
package app.providers;

import com.orange.care.core.model.link.LinkApplication;
import com.orange.care.o2.model.o2.EditorialContent;

import kotlin.jvm.functions.Function0;

public final class EditorialContentLinksOrLinkApplicationSupplier implements Function0 {

    // 0 supplies the editorial content serializer, any other value the link application one
    public final int selector;

    public EditorialContentLinksOrLinkApplicationSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Only exactly 0 gives linksSerializer(); 1, 8 or -1 all fall through to
        // LinkApplication.childSerializer().
        switch (this.selector) {
            case 0:
                return EditorialContent.linksSerializer();
            default:
                return LinkApplication.childSerializer();
        }
    }
}
