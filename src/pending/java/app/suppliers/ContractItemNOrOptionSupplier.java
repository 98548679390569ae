package app.suppliers;

import androidx.compose.runtime.c5_2;

import com.orange.care.o2.model.o2.details.LanmeZoInstalledOption;
import com.orange.care.portfolio.model.ContractItem;

import kotlin.jvm.functions.Function0;

import v0.h1_2;
import v0.n0_2;

public final class ContractItemNOrOptionSupplier
    implements Function0 {
  /**
   * Fixed at construction. 0 gives the options serializer, 1 gives a new object, and other values
   * take the default.
   */
  public final int kind;

  public ContractItemNOrOptionSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return ContractItem.optionsSerializer();
      }
      case 1: {
        // A new instance is built on every call, each given LanmeZoInstalledOption's generated
        // serializer.
        return new h80.f_2<>(LanmeZoInstalledOption.$serializer.INSTANCE);
      }
      default: {
        // reads the field so that its owner class is initialized
        c5_2 compositionLocal = h1_2.a;
        return n0_2.a;
      }
    }
  }
}
