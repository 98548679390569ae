/*
 * On a dialog button press, discards the appointment held by the appointment module's manager and
 * then finishes the activity hosting the reason-choice fragment.
 */
package app.appointment4;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.account.AppointmentModule;

public final class ExitDialogClickListener
    implements DialogInterface.OnClickListener
{

    public final ReasonChoiceFragment fragment;

    public ExitDialogClickListener(ReasonChoiceFragment reasonFragment)
    {
        fragment = reasonFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // The reset runs before finishing, so the appointment in progress is cleared even though
        // the screen is closing.
        AppointmentModule.getManager().resetAppointment();
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the button is pressed.
        FragmentActivity fragmentActivity = fragment.requireActivity();
        fragmentActivity.finish();
    }
}
