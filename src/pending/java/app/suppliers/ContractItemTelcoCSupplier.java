/*
 * A Kotlin zero-argument function whose invoke returns ContractItemTelco.stateSerializer() on each
 * call.
 */
package app.suppliers;

import com.orange.care.portfolio.model.ContractItemTelco;

import kotlin.jvm.functions.Function0;

public final class ContractItemTelcoCSupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return ContractItemTelco.stateSerializer();
  }
}
