/*
 * Wraps an appointment row view for the adapter; binding a position leaves the view as inflated.
 */
package app.appointments;

import android.view.View;

import ui.AppointmentsRecyclerAdapter;

public final class DetailItemViewHolder extends AppointmentViewHolder {

    public DetailItemViewHolder(AppointmentsRecyclerAdapter trackableList, View v) {
        super(trackableList, v);
    }

    @Override
    public final void bindItem(int position) {

    }
}
