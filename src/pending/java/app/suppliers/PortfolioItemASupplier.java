/*
 * A Kotlin zero-argument function whose invoke returns PortfolioItem.brandSerializer() on each
 * call.
 */
package app.suppliers;

import com.orange.care.portfolio.model.PortfolioItem;

import kotlin.jvm.functions.Function0;

public final class PortfolioItemASupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return PortfolioItem.brandSerializer();
  }
}
