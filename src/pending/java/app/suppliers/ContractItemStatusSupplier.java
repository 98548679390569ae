/*
 * A Kotlin zero-argument function whose invoke returns ContractItemStatus.createDescriptor() on
 * each call.
 */
package app.suppliers;

import com.orange.care.portfolio.model.ContractItemStatus;

import kotlin.jvm.functions.Function0;

public final class ContractItemStatusSupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return ContractItemStatus.createDescriptor();
  }
}
