package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.appointments.AppointmentViewHolder
import app.appointments.DetailItemViewHolder
import app.appointments.NoAppointmentViewHolder
import app.util5.AppUtils
import app.util5.DateUtils2
import com.orange.care.account.ui.appointment.view.AppointmentViewActivity
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import java.text.DateFormat

/**
 * The appointment list of AppointmentsFragment: one row per appointment (its title, its date and
 * the store or the number called), opening the appointment on click. The pending appointment (the one just
 * created, whose id is pendingText) is marked and scrolled to when hasPending.
 */
class AppointmentsRecyclerAdapter(
    val activity: FragmentActivity,
    appointments: List<AppointmentGetResponse>,
    val recyclerView: RecyclerView,
    pendingText: String?,
    hasPending: Boolean,
) : RecyclerView.Adapter<AppointmentViewHolder>() {

    var appointments: List<AppointmentGetResponse> = appointments
        private set
    var pendingText: String? = pendingText
        private set
    var hasPending: Boolean = hasPending
        private set

    init {
        scrollToPending()
    }

    /** New data for the same adapter; the caller notifies the change. */
    fun update(appointments: List<AppointmentGetResponse>, pendingText: String?, hasPending: Boolean) {
        this.appointments = appointments
        this.pendingText = pendingText
        this.hasPending = hasPending
        scrollToPending()
    }

    private fun scrollToPending() {
        if (hasPending) {
            val position = appointments.indexOfFirst { it.id == pendingText }
            if (position >= 0) {
                recyclerView.scrollToPosition(position)
            }
        }
    }

    /** An empty list shows one row: the no-appointment message (NoAppointmentViewHolder). */
    override fun getItemCount(): Int = if (appointments.isEmpty()) 1 else appointments.size

    override fun getItemViewType(position: Int): Int = if (appointments.isEmpty()) NO_APPOINTMENT else APPOINTMENT

    /** Stable ids follow the appointment id, so a refreshed list keeps each row's view. */
    override fun getItemId(position: Int): Long =
        appointments.getOrNull(position)?.id?.hashCode()?.toLong() ?: position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        if (viewType == NO_APPOINTMENT) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.appointments_no_appointment_item, parent, false)
            return NoAppointmentViewHolder(this, null, view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.common_list_item_standard, parent, false)
        return DetailItemViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        if (holder is NoAppointmentViewHolder) return holder.bindItem(position)
        val appointment = appointments[position]
        val item = holder.itemView as Ob1ListItem
        item.showChevron(true)
        item.showSeparator(true)
        item.setTitle(appointment.appointmentType?.context?.title)
        // When, then where: the store for a store appointment, the number called otherwise.
        val date = appointment.slot?.startDate?.let {
            DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT).format(DateUtils2.parseDate(it))
        }
        val place = when (appointment.appointmentType?.nature) {
            AppointmentNatureType.STORE -> appointment.appointmentStore?.name
            else -> appointment.appointmentParty?.phoneContact?.let { AppUtils.formatPhoneNumber(it) }
        }
        item.tvDescription.visibility = android.view.View.VISIBLE
        item.tvDescription.text = listOfNotNull(date, place).joinToString("\n")
        item.setStatus(if (hasPending && appointment.id == pendingText) Ob1ListItemStatus.SUCCESS else Ob1ListItemStatus.NO_STATUS)
        item.setOnClickListener {
            activity.startActivity(
                AppointmentViewActivity.IntentFactory.createIntent(activity, appointment.id, appointment.appointmentType?.nature?.name)
            )
        }
        holder.bindItem(position)
    }

    companion object {
        const val APPOINTMENT = 0
        const val NO_APPOINTMENT = 1
    }
}
