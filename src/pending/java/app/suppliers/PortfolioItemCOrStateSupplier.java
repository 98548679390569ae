/*
 * A Kotlin zero-argument function whose invoke returns
 * PortfolioItem.portfolioItemStateSerializer() when kind is 0.
 */
package app.suppliers;

import com.orange.care.portfolio.model.PortfolioItem;

import kotlin.jvm.functions.Function0;

public final class PortfolioItemCOrStateSupplier
    implements Function0 {
  public final int kind;

  public PortfolioItemCOrStateSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return PortfolioItem.portfolioItemStateSerializer();
      }
      default: {
        // Reads the current value through getValue() and casts it to d8.a_2; a value of another
        // type throws ClassCastException.
        return ((d8.a_2) d8.g_2.a.getValue());
      }
    }
  }
}
