/*
 * A no-argument callback whose behaviour depends on kind. Kind 0 sets the held state to false and
 * returns Unit. Any other kind returns an expandable accordion looked up in the host fragment's
 * root view.
 */
package account.authentication;

import androidx.compose.runtime.MutableState;

import app.appointment4.StoreAppointmentFragment;

import com.orange.ob1.ui.Ob1ExpandableAccordion;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccordionProvider implements Function0 {
    public final int kind;
    public final Object host;

    /**
     * host must be a MutableState for kind 0 and a StoreAppointmentFragment otherwise, or invoke
     * throws ClassCastException.
     */
    public AccordionProvider(Object obj, int i) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.host;
        switch (i) {
            case 0:
                ((MutableState) obj).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                return (Ob1ExpandableAccordion) ((StoreAppointmentFragment) obj).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_oea_4);
        }
    }
}
