/*
 * Puts two unrelated no-argument actions behind one Function0, selected by the int given at
 * construction. The target's type must match that int: a Context for 0 and a TextFieldCancelable
 * for anything else. Otherwise the cast throws ClassCastException at invocation time, not at
 * construction.
 */
package app.equipment.reboot;

import android.app.Activity;
import android.content.Context;

import app.textfield.TextFieldCancelable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishOrCancelAction implements Function0 {
    public final int variant;
    public final Object target;

    public FinishOrCancelAction(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 finishes the hosting activity; any other variant cancels the text field
        switch (this.variant) {
            case 0:
                // A null target passes this cast and then fails the instanceof test, so no
                // activity is finished and Unit is still returned.
                Context context = (Context) this.target;
                Activity activity = null;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            default:
                ((TextFieldCancelable) this.target).onCancel();
                return Unit.INSTANCE;
        }
    }
}
