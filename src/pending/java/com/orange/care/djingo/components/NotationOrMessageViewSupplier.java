/*
 * Zero-argument supplier keyed by kind: 0 asks NotationComponentsKt whether a QuickReplyMessage is
 * selected, and any other kind looks up an Ob1MessageView in a StoreAppointmentFragment's root
 * view.
 */
package com.orange.care.djingo.components;

import com.orange.care.djingo.models.chat.QuickReplyMessage;
import com.orange.ob1.ui.Ob1MessageView;

import kotlin.jvm.functions.Function0;

import app.appointment4.StoreAppointmentFragment;

public final class NotationOrMessageViewSupplier implements Function0 {
    public final int kind;
    public final Object captured;

    public NotationOrMessageViewSupplier(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NotationComponentsKt.isSelected((QuickReplyMessage) this.captured);
            default:
                // Every kind but 0 lands here, so captured must then be a StoreAppointmentFragment
                // or the cast throws.
                return (Ob1MessageView) ((StoreAppointmentFragment) this.captured).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_omv_repair_motif);
        }
    }
}
