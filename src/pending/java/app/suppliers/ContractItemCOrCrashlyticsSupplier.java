/*
 * A Kotlin zero-argument function that selects by its fixed kind: 0 returns
 * ContractItem.usagesSerializer(), 1 returns CrashlyticsWorkers.Companion.c(), and any other value
 * returns null.
 */
package app.suppliers;

import androidx.compose.runtime.y0_2;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.orange.care.portfolio.model.ContractItem;

import kotlin.jvm.functions.Function0;

public final class ContractItemCOrCrashlyticsSupplier
    implements Function0 {
  /**
   * Set once in the constructor and read on every invoke.
   */
  public final int kind;

  public ContractItemCOrCrashlyticsSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return ContractItem.usagesSerializer();
      }
      case 1: {
        return CrashlyticsWorkers.Companion.c();
      }
      default: {
        // reads the field so that its owner class is initialized
        y0_2 compositionLocal = t5.a_2.a;
        // Here invoke yields null, so any kind other than 0 or 1 produces no value, only the
        // class-initializing field read.
        return null;
      }
    }
  }
}
