/*
 * Function0 whose invoke chooses by kind. Kind 0 returns DeviceHelper's static descriptor, and any
 * other value returns PaperBill.labelItemsSerializer(), called again on each invoke.
 */
package json.model;

import com.orange.care.evvalor.model.PaperBill;

import kotlin.jvm.functions.Function0;

public final class PaperBillSupplier implements Function0 {
    public final int kind;

    public PaperBillSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return DeviceHelper.descriptor;
            default:
                return PaperBill.labelItemsSerializer();
        }
    }
}
