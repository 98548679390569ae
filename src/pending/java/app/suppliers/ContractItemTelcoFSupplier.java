/*
 * A Kotlin zero-argument function whose invoke returns
 * ContractItemTelco.suspendedReasonSerializer() each time it is called.
 */
package app.suppliers;

import com.orange.care.portfolio.model.ContractItemTelco;

import kotlin.jvm.functions.Function0;

public final class ContractItemTelcoFSupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return ContractItemTelco.suspendedReasonSerializer();
  }
}
