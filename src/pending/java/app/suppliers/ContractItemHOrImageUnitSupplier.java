/*
 * A Kotlin zero-argument function that selects by its fixed kind: 0 returns
 * ContractItem.statusSerializer(), 1 returns ImageComponentsKt.emptyOnFailure(), and any other
 * value returns Unit.
 */
package app.suppliers;

import com.orange.care.djingo.components.ImageComponentsKt;
import com.orange.care.portfolio.model.ContractItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContractItemHOrImageUnitSupplier
    implements Function0 {
  public final int kind;

  public ContractItemHOrImageUnitSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return ContractItem.statusSerializer();
      }
      case 1: {
        return ImageComponentsKt.emptyOnFailure();
      }
      default: {
        // Reached for every kind except 0 and 1, negative values included.
        return Unit.INSTANCE;
      }
    }
  }
}
