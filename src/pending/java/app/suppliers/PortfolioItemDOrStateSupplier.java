/*
 * A Kotlin zero-argument function whose invoke returns
 * PortfolioItem.portfolioItemTypeEnumSerializer() when kind is 0.
 */
package app.suppliers;

import com.orange.care.portfolio.model.PortfolioItem;

import kotlin.jvm.functions.Function0;

import s70.x0_2;

public final class PortfolioItemDOrStateSupplier
    implements Function0 {
  public final int kind;

  public PortfolioItemDOrStateSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return PortfolioItem.portfolioItemTypeEnumSerializer();
      }
      default: {
        // reads the field so that its owner class is initialized
        z70.c_2 dispatcher = x0_2.a;
        // The field read above comes first, so its class is initialized before u() is called on
        // x70.r_2.a, whose result is returned.
        return x70.r_2.a.u();
      }
    }
  }
}
