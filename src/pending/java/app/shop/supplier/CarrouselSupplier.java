/*
 * Function0 that returns the Carrousel serializer when kind is 0. Any other kind reads
 * ScaffoldLayout.local and returns null, so callers must handle a null result.
 */
package app.shop.supplier;

import androidx.compose.runtime.c5_2;

import com.orange.care.shop.model.Carrousel;

import kotlin.jvm.functions.Function0;

import scaffold.ScaffoldLayout;

public final class CarrouselSupplier implements Function0 {
    public final int kind;

    public CarrouselSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Carrousel.serializer();
            default:
                c5_2 scaffoldLocal = ScaffoldLayout.local;
                return null;
        }
    }
}
