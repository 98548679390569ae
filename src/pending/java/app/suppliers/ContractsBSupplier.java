/*
 * A Kotlin zero-argument function whose invoke returns Contracts.contractItemsSerializer() on each
 * call.
 */
package app.suppliers;

import com.orange.care.portfolio.model.Contracts;

import kotlin.jvm.functions.Function0;

public final class ContractsBSupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return Contracts.contractItemsSerializer();
  }
}
