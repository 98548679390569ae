/*
 * Returns BillDetail.itemListSerializer() on each invoke, so it can be passed wherever a Function0
 * is expected.
 */
package billing.util;

import com.orange.care.evvalor.model.BillDetail;

import kotlin.jvm.functions.Function0;

public final class BillDetailFactory implements Function0 {

    @Override
    public final Object invoke() {
        return BillDetail.itemListSerializer();
    }
}
