/*
 * Function0 returning the result of the usages model's typeSerializer(), called on every invoke.
 */
package app.functions;

import com.orange.care.o2.model.o2.nortario.O2EditoUsages;

import kotlin.jvm.functions.Function0;

public final class EditoUsagesTypeSupplier implements Function0 {

	@Override
	public final Object invoke() {
		return O2EditoUsages.typeSerializer();
	}
}
