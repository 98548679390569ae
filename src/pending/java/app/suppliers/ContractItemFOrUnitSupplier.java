/*
 * A Kotlin zero-argument function whose invoke returns ContractItem.koTypeSerializer() when kind
 * is 0.
 */
package app.suppliers;

import com.orange.care.portfolio.model.ContractItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContractItemFOrUnitSupplier
    implements Function0 {
  public final int kind;

  public ContractItemFOrUnitSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return ContractItem.koTypeSerializer();
      }
      default: {
        // Every kind other than 0, negatives included, returns the shared Unit singleton.
        return Unit.INSTANCE;
      }
    }
  }
}
