/*
 * Dialog click handler that clears the appointment state held by the module's manager, then closes
 * the activity hosting the summary fragment.
 */
package appointment2;

import android.content.DialogInterface;

import app.account.AppointmentModule;

/**
 * Any button resets the appointment manager and then finishes the host activity.
 */
public final class FragmentCloseListener implements DialogInterface.OnClickListener {

    public final AppointmentSummaryFragment fragment;

    public FragmentCloseListener(AppointmentSummaryFragment appointmentSummaryFragment) {
        this.fragment = appointmentSummaryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppointmentSummaryFragment summaryFragment = this.fragment;

        // The button index is ignored, so every button takes this path.
        AppointmentModule.getManager().resetAppointment();
        // requireActivity throws IllegalStateException if the fragment is detached, and by then
        // the reset has already run.
        summaryFragment.requireActivity().finish();
    }
}
