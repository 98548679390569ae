/*
 * Base RecyclerView holder for appointment rows. It keeps the AppointmentsRecyclerAdapter that
 * created it, exposes it through a getter-only property, and leaves filling the row from an Int to
 * bindItem in subclasses.
 */
package app.appointments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.AppointmentsRecyclerAdapter

abstract class AppointmentViewHolder(
    appointmentsViewRecyclerAdapter: AppointmentsRecyclerAdapter,
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {
    private val adapter: AppointmentsRecyclerAdapter = appointmentsViewRecyclerAdapter
    abstract fun bindItem(appointment: Int)
    val appointmentsViewRecyclerAdapter: AppointmentsRecyclerAdapter
        get() = adapter
}
