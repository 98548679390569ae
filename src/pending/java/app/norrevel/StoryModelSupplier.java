/*
 * Supplier selected by the kind given at construction: 0 gives Story.childSerializers11(), 1 the
 * slots serializer of InternetRestrictionsListSlot, and any other kind the
 * attachments-requirements child serializers.
 */
package app.norrevel;

import com.ob1.core.file.AttachmentsRequirements;
import com.orange.care.mlb.model.InternetRestrictionsListSlot;
import com.orange.care.panel.ui.model.Story;

import kotlin.jvm.functions.Function0;

public final class StoryModelSupplier implements Function0 {
    public final int kind;
    public StoryModelSupplier(int i) {
        this.kind = i;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Story.childSerializers11();
            case 1:
                return InternetRestrictionsListSlot.createSlotsSerializer();
            // Every kind other than 0 or 1, negatives included, lands here.
            default:
                return AttachmentsRequirements.createChildSerializers();
        }
    }
}
