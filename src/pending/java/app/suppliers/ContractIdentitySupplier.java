/*
 * A Kotlin zero-argument function whose invoke returns ContractIdentity.profilesSerializer() on
 * each call.
 */
package app.suppliers;

import com.orange.care.portfolio.model.ContractIdentity;

import kotlin.jvm.functions.Function0;

public final class ContractIdentitySupplier
    implements Function0 {
  @Override
  public final Object invoke() {
    return ContractIdentity.profilesSerializer();
  }
}
