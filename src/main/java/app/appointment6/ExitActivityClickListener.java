/*
 * On a dialog click, stops the appointment module and then finishes the activity hosting the slot
 * fragment.
 */
package app.appointment6;

import android.content.DialogInterface;

import app.account.AppointmentModule;

public final class ExitActivityClickListener implements DialogInterface.OnClickListener {
    public final AppointmentSlotFragment fragment;

    public ExitActivityClickListener(AppointmentSlotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        AppointmentModule.INSTANCE.onStop();
        fragment.requireActivity().finish();
    }
}
