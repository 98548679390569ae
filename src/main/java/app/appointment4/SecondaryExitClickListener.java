/*
 * On a dialog button press, clears the appointment held by the appointment module's manager, then
 * finishes the activity hosting the store appointment fragment.
 */
package app.appointment4;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.account.AppointmentModule;

public final class SecondaryExitClickListener
    implements DialogInterface.OnClickListener
{

    public final StoreAppointmentFragment fragment;

    public SecondaryExitClickListener(StoreAppointmentFragment storeFragment)
    {
        fragment = storeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // Clearing comes first so no partly built appointment survives the activity closing.
        AppointmentModule.getManager().resetAppointment();
        // Throws IllegalStateException if the fragment has been detached before the press.
        FragmentActivity fragmentActivity = fragment.requireActivity();
        fragmentActivity.finish();
    }
}
