/*
 * Function0 whose invoke chooses by kind. Kind 0 returns CheckableClickListener's static
 * descriptor, and any other value returns Confirmation.itemsSerializer(), called again on each
 * invoke.
 */
package json.model;

import com.orange.care.evvalor.model.Confirmation;

import kotlin.jvm.functions.Function0;

public final class ConfirmationSupplier implements Function0 {
    public final int kind;

    public ConfirmationSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CheckableClickListener.descriptor;
            default:
                return Confirmation.itemsSerializer();
        }
    }
}
