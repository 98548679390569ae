/*
 * Function0 whose result depends on kind: 0 yields a new FixedInsets with value 0, and any other
 * kind, negative ones included, yields O2Product.productStatusSerializer().
 */
package app.layout.insets;

import com.orange.care.o2.model.o2.O2Product;

import kotlin.jvm.functions.Function0;

public final class ProductOrInsetsSupplier implements Function0 {
    public final int kind;

    public ProductOrInsetsSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new FixedInsets(0);
            default:
                return O2Product.productStatusSerializer();
        }
    }
}
