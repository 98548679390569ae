/*
 * A Kotlin zero-argument function whose invoke returns GetPortfolioResponse.servicesSerializer()
 * each time it is called.
 */
package app.suppliers;

import com.orange.care.portfolio.model.GetPortfolioResponse;

import kotlin.jvm.functions.Function0;

public final class GetPortfolioResponseCSupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return GetPortfolioResponse.servicesSerializer();
  }
}
