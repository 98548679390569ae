/*
 * A Kotlin zero-argument function that selects by its fixed kind: 0 returns
 * ContractItem.associatedFamilyMembersSerializer().
 */
package app.suppliers;

import com.orange.care.djingo.components.ImageComponentsKt;
import com.orange.care.portfolio.model.ContractItem;

import kotlin.jvm.functions.Function0;

public final class ContractItemLOrImageSupplier
    implements Function0 {
  public final int kind;

  public ContractItemLOrImageSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return ContractItem.associatedFamilyMembersSerializer();
      }
      default: {
        // Every kind other than 0, including negatives, returns
        // ImageComponentsKt.emptyOnSuccess().
        return ImageComponentsKt.emptyOnSuccess();
      }
    }
  }
}
