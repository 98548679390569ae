/*
 * A Kotlin zero-argument function whose invoke returns ContractVertical.enumSerializer() on each
 * call.
 */
package app.suppliers;

import com.orange.care.portfolio.model.ContractVertical;

import kotlin.jvm.functions.Function0;

public final class ContractVerticalSupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return ContractVertical.enumSerializer();
  }
}
