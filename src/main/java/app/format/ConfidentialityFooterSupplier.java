package app.format;

import com.orange.care.account.model.ConfidentialityFooterItem;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import session.AppSession;
import session.AppSessionMembers;

/**
 * Kind 0 supplies the footer item list serializer, and any other kind supplies the current profile
 * label (the selected contract's id, as the profile's other tracking labels).
 */
public final class ConfidentialityFooterSupplier implements Function0 {
    public final int kind;

    public ConfidentialityFooterSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BuiltinSerializersKt.ListSerializer(ConfidentialityFooterItem.Companion.serializer());
            default: {
                String label = AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid();
                // A null label becomes the empty string, so this branch never returns null.
                return label == null ? "" : label;
            }
        }
    }
}
