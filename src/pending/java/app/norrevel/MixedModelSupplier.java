/*
 * Supplier whose result is fixed by the kind given at construction: 0 gives Panel's stories
 * serializer, 1 the InternetRestrictions slot-list serializer, 2 the shared dispatcher, and any
 * other kind the AttachmentFileType serializer.
 */
package app.norrevel;

import com.ob1.core.file.AttachmentFileType;
import com.orange.care.mlb.model.InternetRestrictions;
import com.orange.care.panel.ui.model.Panel;

import dispatch.SharedDispatcher;

import kotlin.jvm.functions.Function0;

public final class MixedModelSupplier implements Function0 {
    public final int kind;
    public MixedModelSupplier(int i) {
        this.kind = i;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Panel.storiesSerializer();
            case 1:
                return InternetRestrictions.slotListSerializer();
            case 2:
                return SharedDispatcher.INSTANCE;
            // Every kind outside 0 to 2, negatives included, lands here.
            default:
                return AttachmentFileType.createSerializer();
        }
    }
}
