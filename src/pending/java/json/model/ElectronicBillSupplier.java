/*
 * Function0 whose invoke chooses by kind. Kind 0 returns MsisdnFormatter's static descriptor, and
 * any other value returns ElectronicBill.createChildSerializers(), called again on each invoke.
 */
package json.model;

import com.orange.care.evvalor.model.ElectronicBill;

import kotlin.jvm.functions.Function0;

public final class ElectronicBillSupplier implements Function0 {
    public final int kind;

    public ElectronicBillSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MsisdnFormatter.descriptor;
            default:
                return ElectronicBill.createChildSerializers();
        }
    }
}
