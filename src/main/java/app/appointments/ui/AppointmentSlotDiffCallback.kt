package app.appointments.ui

import androidx.recyclerview.widget.DiffUtil
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot

/**
 * Two slots are the same item when their ids match. Any other change makes contents differ
 * and triggers a rebind.
 */
internal class AppointmentSlotDiffCallback : DiffUtil.ItemCallback<AppointmentSlot>() {
    override fun areItemsTheSame(oldItem: AppointmentSlot, newItem: AppointmentSlot): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: AppointmentSlot, newItem: AppointmentSlot): Boolean {
        return oldItem == newItem
    }
}
