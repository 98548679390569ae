/*
 * A Kotlin zero-argument function whose invoke returns ContractUsage.brandSerializer() on each
 * call.
 */
package app.suppliers;

import com.orange.care.portfolio.model.ContractUsage;

import kotlin.jvm.functions.Function0;

public final class ContractUsageBSupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return ContractUsage.brandSerializer();
  }
}
