/*
 * Zero-argument callback whose action is picked by the kind passed to the constructor, acting on
 * the one object it captured; the caller must pair each kind with the object type that branch
 * casts to.
 */
package com.orange.care.djingo.screens;

import android.app.Activity;

import androidx.compose.runtime.MutableState;
import androidx.fragment.app.Fragment;

import app.appointment3.AppointmentCancelFragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 toggles the burger menu state. Kind 1 ends the AppointmentCancelFragment's activity.
 * Other kinds wrap the captured value in a list.
 */
public final class ChatScreenSupplier implements Function0 {
    public final int kind;
    public final Object captured;

    public ChatScreenSupplier(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState<Boolean> showMenu = (MutableState<Boolean>) this.captured;
                // Each call flips the stored Boolean, so two calls restore the original state.
                showMenu.setValue(!showMenu.getValue());
                return Unit.INSTANCE;
            case 1:
                Fragment fragment = (AppointmentCancelFragment) this.captured;
                // Both getActivity calls are null-checked, so a fragment with no activity makes
                // this branch do nothing.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    // The result code is set before finish so that the launching activity receives
                    // it.
                    activity.setResult(112);
                }
                Activity activity2 = fragment.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                }
                return Unit.INSTANCE;
            default:
                return CollectionsKt.listOf(this.captured);
        }
    }
}
