/*
 * A Kotlin zero-argument function whose invoke returns PortfolioService.childSerializers12() when
 * kind is 0.
 */
package app.suppliers;

import com.orange.care.portfolio.model.PortfolioService;

import kotlin.jvm.functions.Function0;

import v0.a3_2;

public final class PortfolioServiceOrNewSupplier
    implements Function0 {
  public final int kind;

  public PortfolioServiceOrNewSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return PortfolioService.childSerializers12();
      }
      default: {
        // For every other kind a fresh a3_2 is created on each call, so results are never shared.
        return new a3_2();
      }
    }
  }
}
