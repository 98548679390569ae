package ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// Views of new_appointment_date_fragment (the booking slot list, appointment2.NewAppointmentDateFragment).
public final class AppointmentBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final Button newAppointmentDateFragmentBtBack;
    public final Button newAppointmentDateFragmentBtSeeMoreDate;
    public final LinearLayout newAppointmentDateFragmentLlMotif;
    public final LinearLayout newAppointmentDateFragmentLlSlots;
    public final TextView tvMotif;
    public final TextView tvMotifTitle;
    public final TextView tvStepDescription;

    public AppointmentBinding(LinearLayout root, Button btBack, Button btSeeMoreDate, LinearLayout llMotif,
                              LinearLayout llSlots, TextView tvMotif, TextView tvMotifTitle, TextView tvStepDescription) {
        this.root = root;
        this.newAppointmentDateFragmentBtBack = btBack;
        this.newAppointmentDateFragmentBtSeeMoreDate = btSeeMoreDate;
        this.newAppointmentDateFragmentLlMotif = llMotif;
        this.newAppointmentDateFragmentLlSlots = llSlots;
        this.tvMotif = tvMotif;
        this.tvMotifTitle = tvMotifTitle;
        this.tvStepDescription = tvStepDescription;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
