/*
 * Function0 returning the result of the destination usage model's includedPassesSerializer(),
 * called on every invoke.
 */
package app.functions;

import com.orange.care.o2.model.o2.nortario.O2DestinationUsage;

import kotlin.jvm.functions.Function0;

public final class UsageSupplier implements Function0 {

	@Override
	public final Object invoke() {
		return O2DestinationUsage.includedPassesSerializer();
	}
}
