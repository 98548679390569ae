/*
 * Binds a list of AppointmentSlot items to rows that show a time range, an optional title and
 * description, and an optional avatar loaded with Picasso. Which parts appear depends on flags in
 * the shared LPAppointmentInfo. The highlighted row is the one whose slot equals selectedSlot.
 * Because rows are reused, each bind sets colors, visibility and the click listener again, and
 * onViewRecycled clears any highlight before a row is reused. A click sends the bound slot through
 * SlotClickListener, which reads this adapter's appointmentInfo.
 */
package app.appointments.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util4.DateFormatUtils
import app.common.Log2
import app.appointment2.AppointmentState2
import com.squareup.picasso.Picasso
import transforms.AvatarTransform
import app.scheduler.AppointmentOperations
import androidx.core.content.ContextCompat
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo
import com.evdedex.lpdatepicker.ui.CustomTextView
import com.orange.mysosh.R
import androidx.viewbinding.ViewBindings;
import ui.appointment.AppointmentItemBinding

class AppointmentSlotAdapter(val appointmentInfo: LPAppointmentInfo) : ListAdapter<AppointmentSlot, AppointmentSlotAdapter.AppointmentViewHolder>(AppointmentSlotDiffCallback()) {

    /**
     * Holds the binding for one row and applies its two color schemes. The selected flag records
     * which scheme is currently showing.
     */
    class AppointmentViewHolder(val binding: AppointmentItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Private set, so only showSelected and showUnselected change it, and it always matches
         * the colors applied to the row.
         */
        var selected = false
            private set

        fun showUnselected() {
            selected = false
            itemView.isSelected = false
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.lp_appointment_scheduler_background_color))
            binding.title.setTextColor(ContextCompat.getColor(itemView.context, R.color.lp_appointment_title_text_color))
            binding.description.setTextColor(ContextCompat.getColor(itemView.context, R.color.lp_appointment_title_text_color))
            binding.time.setTextColor(ContextCompat.getColor(itemView.context, R.color.lp_appointment_time_text_color))
        }

        fun showSelected() {
            selected = true
            itemView.isSelected = true
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.lp_appointment_selected_background_color))
            binding.title.setTextColor(ContextCompat.getColor(itemView.context, R.color.lp_appointment_selected_title_text_color))
            binding.description.setTextColor(ContextCompat.getColor(itemView.context, R.color.lp_appointment_selected_title_text_color))
            binding.time.setTextColor(ContextCompat.getColor(itemView.context, R.color.lp_appointment_selected_time_text_color))
        }

        companion object {
            const val DEFAULT_SELECTION = 0
        }
    }

    /**
     * A plain var with no custom setter, so assigning it does not redraw any row. Highlights
     * change only when rows are bound again.
     */
    var selectedSlot: AppointmentSlot? = null

    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        val slot = getItem(position)
        // Uses equals, not the id, so a slot whose contents changed no longer matches an older
        // selectedSlot.
        if (selectedSlot == slot) {
            holder.showSelected()
        } else {
            holder.showUnselected()
        }
        val binding = holder.binding
        val noTitleOrDescription = appointmentInfo.noTitleOrDescription
        val noImageUrls = appointmentInfo.noImageUrls
        // Title and description are both hidden or both shown for the whole list, based on one
        // flag in appointmentInfo.
        if (noTitleOrDescription) {
            binding.title.visibility = View.GONE
            binding.description.visibility = View.GONE
        } else {
            val titleTextView = binding.title
            val descriptionTextView = binding.description
            val title = slot.title
            val description = slot.description
            titleTextView.text = title.toString()
            // A null or empty description hides its view, and any other value sets it VISIBLE
            // again, because a reused row may have hidden it for an earlier slot.
            if (description == null || description.length == 0) {
                descriptionTextView.visibility = View.GONE
            } else {
                descriptionTextView.visibility = View.VISIBLE
                descriptionTextView.text = description.toString()
            }
        }
        val format = holder.itemView.context.getString(R.string.lp_appointment_time_format)
        val fromTime = slot.startTime
        val toTime = slot.endTime
        // The start time is always shown, and the end time is added only when endTime > 0. If the
        // formatted start is "10:00", an endTime of 0 gives "10:00", while a positive one gives
        // "10:00 - " followed by the formatted end.
        val time = DateFormatUtils.format(fromTime, holder.itemView.context, format) + if (toTime > 0) " - " + DateFormatUtils.format(toTime, holder.itemView.context, format) else ""
        val timeTextView = binding.time
        val imageView = binding.appointmentImage
        val root = binding.root
        timeTextView.text = time
        // With neither image nor text, the time is the only content, so its vertical bias is set
        // to 0.5 on a ConstraintSet cloned from the row's current layout.
        if (noImageUrls && noTitleOrDescription) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(root)
            constraintSet.setVerticalBias(timeTextView.id, 0.5f)
            constraintSet.applyTo(root)
        }
        if (noImageUrls) {
            imageView.visibility = View.GONE
        } else {
            val imageUrl = slot.imageUrl
            // With no current slot in AppointmentState2, the row logs a warning and starts no
            // image request.
            val slotSelector = AppointmentState2.currentSlot
            if (slotSelector == null) {
                Log2.warn(TAG, "Skip startImageLoading. appointmentSchedulerOperations = null")
            } else {
                val context = slotSelector.context
                // A non-empty URL is loaded with the avatar transform and a default placeholder,
                // and AppointmentOperations.ImageCallback is notified.
                if (imageUrl != null && imageUrl.length != 0) {
                    val request = Picasso.get().load(imageUrl)
                    request.transform(AvatarTransform())
                    request.placeholder(R.drawable.lp_default_appointment_avatar)
                    request.into(imageView, AppointmentOperations.ImageCallback())
                } else {
                    // No image URL: load the default avatar resource instead
                    val request = Picasso.get().load(R.drawable.lp_default_appointment_avatar)
                    request.transform(AvatarTransform())
                    request.placeholder(R.drawable.lp_default_appointment_avatar)
                    request.into(imageView, null)
                }
            }
        }
        // A new listener is set on every bind, so a reused row always reports the slot it
        // currently shows.
        holder.itemView.setOnClickListener(SlotClickListener(this, slot))
    }

    /**
     * Looks up each required child in turn. Before each lookup, missingId is set to the id being
     * checked, so the exception names the first view not found. For example, if appointmentImage
     * is absent, the message names appointmentImage. The root must also be a ConstraintLayout, or
     * the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.appointment_list_item, parent, false)
        var missingId = R.id.appointmentDescription
        val description = ViewBindings.findChildViewById(view, R.id.appointmentDescription) as CustomTextView?
        if (description != null) {
            missingId = R.id.appointmentImage
            val image = ViewBindings.findChildViewById(view, R.id.appointmentImage) as ImageView?
            if (image != null) {
                missingId = R.id.appointmentTime
                val time = ViewBindings.findChildViewById(view, R.id.appointmentTime) as CustomTextView?
                if (time != null) {
                    missingId = R.id.appointmentTitle
                    val title = ViewBindings.findChildViewById(view, R.id.appointmentTitle) as CustomTextView?
                    if (title != null) {
                        val layout = view as ConstraintLayout
                        missingId = R.id.constraintFlow
                        // The Flow is only checked for presence. It is not passed to the binding.
                        if (ViewBindings.findChildViewById(view, R.id.constraintFlow) as Flow? != null) {
                            val binding = AppointmentItemBinding(layout, description, image, time, title)
                            return AppointmentViewHolder(binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Resets the colors only if the row was highlighted, so a reused row starts out unselected.
     */
    override fun onViewRecycled(holder: AppointmentViewHolder) {
        if (holder.selected) {
            holder.showUnselected()
        }
    }

    /**
     * The super call falls back to the two-argument bind, so a payload update runs a full bind and
     * then applies the selection colors again.
     */
    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int, payloads: List<Any?>) {
        super.onBindViewHolder(holder, position, payloads)
        val slot = getItem(position)
        if (selectedSlot == slot) {
            holder.showSelected()
        } else {
            holder.showUnselected()
        }
    }

    companion object {
        private const val TAG = "AppointmentOperationsHolder"
    }
}
