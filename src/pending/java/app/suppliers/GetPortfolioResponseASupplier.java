/*
 * A Kotlin zero-argument function whose invoke returns GetPortfolioResponse.familiesSerializer()
 * each time it is called.
 */
package app.suppliers;

import com.orange.care.portfolio.model.GetPortfolioResponse;

import kotlin.jvm.functions.Function0;

public final class GetPortfolioResponseASupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return GetPortfolioResponse.familiesSerializer();
  }
}
