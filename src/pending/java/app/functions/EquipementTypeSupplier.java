/*
 * Function0 returning the result of the Equipement model's createSuggestedOptionsSerializer(),
 * called on every invoke.
 */
package app.functions;

import com.orange.care.o2.model.o2.nortario.O2EditoEquipement;

import kotlin.jvm.functions.Function0;

public final class EquipementTypeSupplier implements Function0 {

	@Override
	public final Object invoke() {
		return O2EditoEquipement.createSuggestedOptionsSerializer();
	}
}
