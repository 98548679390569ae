/*
 * Dialog button handler that clears the current appointment through the shared AppointmentModule
 * manager, then finishes the activity hosting the fragment.
 */
package appointment2;

import android.content.DialogInterface;

import app.account.AppointmentModule;

public final class FinishFragmentListener implements DialogInterface.OnClickListener {

    public final AppointmentSummaryFragment fragment;

    public FinishFragmentListener(AppointmentSummaryFragment appointmentSummaryFragment) {
        this.fragment = appointmentSummaryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppointmentSummaryFragment summaryFragment = this.fragment;

        AppointmentModule.getManager().resetAppointment();
        // requireActivity throws if the fragment is detached; by then the appointment has already
        // been reset.
        summaryFragment.requireActivity().finish();
    }
}
