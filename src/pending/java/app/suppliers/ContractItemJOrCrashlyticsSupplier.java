/*
 * A Kotlin zero-argument function that selects by its fixed kind: 0 returns
 * ContractItem.brandSerializer().
 */
package app.suppliers;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.orange.care.portfolio.model.ContractItem;

import kotlin.jvm.functions.Function0;

public final class ContractItemJOrCrashlyticsSupplier
    implements Function0 {
  public final int kind;

  public ContractItemJOrCrashlyticsSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return ContractItem.brandSerializer();
      }
      default: {
        // Every kind other than 0, negatives included, returns CrashlyticsWorkers.Companion.b(),
        // so 1 and 7 behave alike.
        return CrashlyticsWorkers.Companion.b();
      }
    }
  }
}
