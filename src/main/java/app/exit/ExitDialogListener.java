/*
 * Dialog click handler that clears the in-progress appointment in the shared manager and then
 * finishes the fragment's host activity.
 */
package app.exit;

import android.content.DialogInterface;

import app.account.AppointmentModule;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final AppointmentContactFragment fragment;

    public ExitDialogListener(AppointmentContactFragment appointmentContactFragment) {
        this.fragment = appointmentContactFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The reset comes before finish, so the discarded appointment is already gone from the
        // manager when the screen closes.
        AppointmentModule.getManager().resetAppointment();
        this.fragment.requireActivity().finish();
    }
}
