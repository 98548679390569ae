/*
 * Returns the values serializer of ProgrammedCancellation.PostalAddress whenever invoked, so the
 * lookup happens only when a caller runs it.
 */
package app.cancellation.factories;

import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation;

import kotlin.jvm.functions.Function0;

public final class PostalAddressFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ProgrammedCancellation.PostalAddress.valuesSerializer();
    }
}
