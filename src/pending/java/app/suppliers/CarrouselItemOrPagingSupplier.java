/*
 * A Kotlin zero-argument function that picks its result by the kind fixed at construction: kind 0
 * gives CarrouselItem.childSerializer(), and any other kind gives the v0.h0_2.d call.
 */
package app.suppliers;

import com.orange.care.portfolio.model.CarrouselItem;

import kotlin.jvm.functions.Function0;

public final class CarrouselItemOrPagingSupplier
    implements Function0 {
  /**
   * Set once in the constructor; only 0 has its own branch.
   */
  public final int kind;

  public CarrouselItemOrPagingSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return CarrouselItem.childSerializer();
      }
      default: {
        return v0.h0_2.d(4095, 0L, 0L, 0L, 0L, 0L);
      }
    }
  }
}
