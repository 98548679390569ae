/*
 * Function0 returning the result of the included model's editoUsagesSerializer(), called on every
 * invoke.
 */
package app.functions;

import com.orange.care.o2.model.o2.nortario.O2EditoIncluded;

import kotlin.jvm.functions.Function0;

public final class IncludedSupplier implements Function0 {

	@Override
	public final Object invoke() {
		return O2EditoIncluded.editoUsagesSerializer();
	}
}
