/*
 * Kotlin Function0 that serves two static serializer getters from one class. The int fixed at
 * construction selects which one invoke() calls, so each instance keeps returning from the same
 * branch.
 */
package app.providers;

import com.orange.care.core.model.link.LinkChannel;
import com.orange.care.o2.model.o2.EditorialContent;

import kotlin.jvm.functions.Function0;

public final class EditorialContentChannelsOrLinkChannelSupplier implements Function0 {

    // 0 supplies the editorial content serializer, any other value the link channel one
    public final int selector;

    public EditorialContentChannelsOrLinkChannelSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // No range check is made: 0 gives channelsSerializer(), while 1, 5 or -1 all give
        // LinkChannel.childSerializer().
        switch (this.selector) {
            case 0:
                return EditorialContent.channelsSerializer();
            default:
                return LinkChannel.childSerializer();
        }
    }
}
