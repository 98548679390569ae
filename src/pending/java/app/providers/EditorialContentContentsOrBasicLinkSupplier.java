/*
 * Kotlin Function0 that serves two static serializer getters from one class. The int fixed at
 * construction selects which one invoke() calls, so each instance keeps returning from the same
 * branch.
 */
package app.providers;

import com.orange.care.core.model.link.BasicLink;
import com.orange.care.o2.model.o2.EditorialContent;

import kotlin.jvm.functions.Function0;

public final class EditorialContentContentsOrBasicLinkSupplier implements Function0 {

    // 0 supplies the editorial content serializer, any other value the basic link one
    public final int selector;

    public EditorialContentContentsOrBasicLinkSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // No range check is made: 0 gives contentsSerializer(), while 1, 3 or -2 all give
        // BasicLink.childSerializer().
        switch (this.selector) {
            case 0:
                return EditorialContent.contentsSerializer();
            default:
                return BasicLink.childSerializer();
        }
    }
}
