package app.format;

import com.orange.care.account.model.ConfidentialityFooter;

import kotlin.jvm.functions.Function0;

import session.AppSession;

/**
 * Kind 0 supplies the footer item list serializer, and any other kind supplies the current profile
 * label.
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
                return ConfidentialityFooter.itemListSerializer();
            default: {
                String label = AppSession.INSTANCE.getProfile().label;
                // A null label becomes the empty string, so this branch never returns null.
                return label == null ? "" : label;
            }
        }
    }
}
