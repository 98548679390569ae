/*
 * A Kotlin zero-argument function that selects by its fixed kind: 0 returns
 * ContractUsage.deviceImageListSerializer(), and any other value returns true.
 */
package app.suppliers;

import androidx.compose.runtime.c5_2;

import com.orange.care.portfolio.model.ContractUsage;

import kotlin.jvm.functions.Function0;

import v0.c2_2;

public final class ContractUsageOrBooleanSupplier
    implements Function0 {
  /**
   * Set once in the constructor and read on every invoke.
   */
  public final int kind;

  public ContractUsageOrBooleanSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return ContractUsage.deviceImageListSerializer();
      }
      default: {
        // reads the field so that its owner class is initialized
        c5_2 compositionLocal = c2_2.a;
        // Autoboxing gives Boolean.TRUE, so every non-zero kind shares that one object.
        return true;
      }
    }
  }
}
