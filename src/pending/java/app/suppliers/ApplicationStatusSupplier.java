/*
 * A Kotlin zero-argument function whose invoke returns ApplicationStatus.appStatusSerializer() on
 * each call.
 */
package app.suppliers;

import com.orange.care.portfolio.model.ApplicationStatus;

import kotlin.jvm.functions.Function0;

public final class ApplicationStatusSupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return ApplicationStatus.appStatusSerializer();
  }
}
