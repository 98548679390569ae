/*
 * Returns whatever LanmeZoProducts.createStringListSerializer gives, on each no-argument invoke.
 */
package app.o2.offers;

import com.orange.care.o2.model.o2.details.LanmeZoProducts;

import kotlin.jvm.functions.Function0;

public final class LanmeZoProductsProvider implements Function0 {
	@Override
	public final Object invoke() {
		return LanmeZoProducts.createStringListSerializer();
	}
}
