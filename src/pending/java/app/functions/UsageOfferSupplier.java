/*
 * Function0 returning the result of the usage offer model's inComingSerializer(), called on every
 * invoke.
 */
package app.functions;

import com.orange.care.o2.model.o2.nortario.O2DestinationUsageOffer;

import kotlin.jvm.functions.Function0;

public final class UsageOfferSupplier implements Function0 {

	@Override
	public final Object invoke() {
		return O2DestinationUsageOffer.inComingSerializer();
	}
}
