/*
 * A Kotlin zero-argument function that selects by its fixed kind: 0 returns
 * ContractItem.roleSerializer(), 1 returns CrashlyticsWorkers.Companion.a(), and anything else
 * returns Unit.
 */
package app.suppliers;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.orange.care.portfolio.model.ContractItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContractItemAOrCrashlyticsUnitSupplier
    implements Function0 {
  public final int kind;

  public ContractItemAOrCrashlyticsUnitSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return ContractItem.roleSerializer();
      }
      case 1: {
        return CrashlyticsWorkers.Companion.a();
      }
      default: {
        // Unit.INSTANCE is Kotlin's singleton, so every kind other than 0 or 1, negatives
        // included, gets the same shared object.
        return Unit.INSTANCE;
      }
    }
  }
}
