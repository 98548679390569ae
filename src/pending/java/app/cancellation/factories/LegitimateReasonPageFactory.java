/*
 * Returns the postal-addresses serializer declared on ProgrammedCancellation.LegitimateReasonPage
 * whenever invoked, obtaining it only when a caller runs this function.
 */
package app.cancellation.factories;

import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation;

import kotlin.jvm.functions.Function0;

public final class LegitimateReasonPageFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ProgrammedCancellation.LegitimateReasonPage.postalAddressesSerializer();
    }
}
