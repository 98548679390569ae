/*
 * A Kotlin zero-argument function whose invoke returns ContractItemRole.createDescriptor() when
 * kind is 0.
 */
package app.suppliers;

import com.orange.care.portfolio.model.ContractItemRole;

import kotlin.jvm.functions.Function0;

public final class ContractItemRoleOrNewSupplier
    implements Function0 {
  public final int kind;

  public ContractItemRoleOrNewSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return ContractItemRole.createDescriptor();
      }
      default: {
        // A new object, built with argument 0, is created on every call for any other kind.
        return new o3.h_2(0);
      }
    }
  }
}
