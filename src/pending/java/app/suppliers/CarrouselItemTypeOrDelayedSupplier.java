/*
 * A Kotlin zero-argument function that switches on the kind fixed at construction: 0 gives
 * CarrouselItemType.createSerializer(), 1 gives DelayedComponentsKt.noOp(), and any other value
 * gives a constant float.
 */
package app.suppliers;

import androidx.compose.runtime.y0_2;

import com.orange.care.djingo.components.DelayedComponentsKt;
import com.orange.care.portfolio.model.CarrouselItemType;

import kotlin.jvm.functions.Function0;

public final class CarrouselItemTypeOrDelayedSupplier
    implements Function0 {
  /**
   * Never changes after construction, so each instance always takes the same branch.
   */
  public final int kind;

  public CarrouselItemTypeOrDelayedSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return CarrouselItemType.createSerializer();
      }
      case 1: {
        return DelayedComponentsKt.noOp();
      }
      default: {
        // reads the field so that its owner class is initialized
        y0_2 compositionLocal = v0.k0_2.a;
        // Boxed to a Float because invoke returns Object.
        return 1.0f;
      }
    }
  }
}
