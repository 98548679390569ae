/*
 * Function0 whose variant picks the action: variant 0 flips the showError state of a
 * ShopHomeViewModel, and any other variant calls dismiss on a u3_2 target and returns Boolean.TRUE
 * instead of Unit.
 */
package app.carousel;

import androidx.compose.runtime.n4_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import shop.ui.ShopHomeViewModel;

import v0.u3_2;

public final class ToggleAction implements Function0 {
    public final int variant;
    public final Object target;

    public ToggleAction(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                n4_2 showErrorState = (n4_2) ((ShopHomeViewModel) this.target).showError;
                // Reads the current value and writes its opposite, so false becomes true and true
                // becomes false; a non-Boolean value throws ClassCastException.
                boolean booleanValue = ((Boolean) showErrorState.getValue()).booleanValue();
                showErrorState.setValue(Boolean.valueOf(!booleanValue));
                return Unit.INSTANCE;
            default:
                ((u3_2) this.target).dismiss();
                return Boolean.TRUE;
        }
    }
}
