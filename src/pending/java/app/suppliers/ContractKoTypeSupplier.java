/*
 * A Kotlin zero-argument function whose invoke returns ContractKoType.enumSerializer() on each
 * call.
 */
package app.suppliers;

import com.orange.care.portfolio.model.ContractKoType;

import kotlin.jvm.functions.Function0;

public final class ContractKoTypeSupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return ContractKoType.enumSerializer();
  }
}
