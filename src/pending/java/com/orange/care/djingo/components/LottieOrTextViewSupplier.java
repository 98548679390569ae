/*
 * Zero-argument supplier whose branch is picked by kind: 0 reads a progress value from a
 * FloatStateHolder, 1 looks up a helper TextView in a StoreAppointmentFragment's root view, and
 * any other kind builds a FlowCollectorMapper in the Closed state around a callback. The captured
 * object must match the type its kind casts it to.
 */
package com.orange.care.djingo.components;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.appointment4.StoreAppointmentFragment;

import flow.FlowCollectorMapper;
import flow.FlowValue;

import animation.FloatStateHolder;

public final class LottieOrTextViewSupplier implements Function0 {
    public final int kind;
    public final Object captured;

    public LottieOrTextViewSupplier(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LottieComponentsKt.getProgressValue((FloatStateHolder) this.captured);
            case 1:
                // The lookup runs on every invoke against the fragment's current root view.
                return (TextView) ((StoreAppointmentFragment) this.captured).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_oli_helper);
            default:
                FlowValue closed = FlowValue.Closed;
                Function1 onChange = (Function1) this.captured;
                return new FlowCollectorMapper(closed, onChange);
        }
    }

    /**
     * Shortcut constructor that fixes kind at 2, so invoke takes the default branch and wraps
     * function1 in a new FlowCollectorMapper on each call.
     */
    public LottieOrTextViewSupplier(Function1 function1) {
        this.kind = 2;
        FlowValue closed = FlowValue.Closed;
        this.captured = function1;
    }
}
