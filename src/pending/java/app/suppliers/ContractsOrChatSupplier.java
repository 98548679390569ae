/*
 * A Kotlin zero-argument function that selects by its fixed kind: 0 returns
 * Contracts.carrouselItemsSerializer().
 */
package app.suppliers;

import com.orange.care.djingo.screens.ChatScreenKt;
import com.orange.care.portfolio.model.Contracts;

import kotlin.jvm.functions.Function0;

public final class ContractsOrChatSupplier
    implements Function0 {
  public final int kind;

  public ContractsOrChatSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return Contracts.carrouselItemsSerializer();
      }
      default: {
        // Every kind other than 0, negatives included, returns
        // ChatScreenKt.createEmptyTextState(), which is called anew on each invoke.
        return ChatScreenKt.createEmptyTextState();
      }
    }
  }
}
