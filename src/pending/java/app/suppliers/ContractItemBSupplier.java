/*
 * A Kotlin zero-argument function whose invoke returns ContractItem.verticalSerializer() on each
 * call.
 */
package app.suppliers;

import com.orange.care.portfolio.model.ContractItem;

import kotlin.jvm.functions.Function0;

public final class ContractItemBSupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return ContractItem.verticalSerializer();
  }
}
