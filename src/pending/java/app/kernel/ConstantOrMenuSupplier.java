/*
 * A Kotlin Function0 that returns Boolean.TRUE when mode is 0 and, for any other mode, the type
 * serializer from BurgerMenuItem.
 */
package app.kernel;

import com.orange.care.djingo.models.dto.session.BurgerMenuItem;

import kotlin.jvm.functions.Function0;

public final class ConstantOrMenuSupplier implements Function0 {
    public final int mode;

    public ConstantOrMenuSupplier(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Boolean.TRUE;
            default:
                return BurgerMenuItem.getTypeSerializer();
        }
    }
}
