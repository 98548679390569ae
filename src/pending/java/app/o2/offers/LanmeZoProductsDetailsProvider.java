/*
 * Returns whatever LanmeZoProductsDetails.statusSerializer gives, each time it is invoked as a
 * no-argument function.
 */
package app.o2.offers;

import com.orange.care.o2.model.o2.details.LanmeZoProductsDetails;

import kotlin.jvm.functions.Function0;

public final class LanmeZoProductsDetailsProvider implements Function0 {
	@Override
	public final Object invoke() {
		return LanmeZoProductsDetails.statusSerializer();
	}
}
