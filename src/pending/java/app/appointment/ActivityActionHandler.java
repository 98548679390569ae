/*
 * Runs one of several small actions chosen by the selector given at construction, each treating
 * the single captured target as a different type.
 */
package app.appointment;

import android.app.Activity;

import androidx.compose.runtime.MutableState;
import androidx.fragment.app.FragmentActivity;

import com.orange.ob1.compose.components.SwitchKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.brush.Brush;

public final class ActivityActionHandler implements Function0 {
    public final int selector;
    public final Object target;

    public ActivityActionHandler(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 finishes a FragmentActivity if one is present, 1 passes a Function0 to
        // SwitchKt.invokeAction, 2 hands back a Brush unchanged, and any other value sets a
        // MutableState to false; a target of the wrong type throws ClassCastException.
        switch (this.selector) {
            case 0:
                Activity activity = (FragmentActivity) this.target;
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            case 1:
                return SwitchKt.invokeAction((Function0) this.target);
            case 2:
                return (Brush) this.target;
            default:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
