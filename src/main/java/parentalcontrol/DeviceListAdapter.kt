/*
 * Shows internet-restricted devices in a RecyclerView, one Ob1ListItem per device, with a name, a
 * remote SVG-style icon and a status line. onCreateViewHolder builds the shared Glide request that
 * onBindViewHolder then uses to load each icon. The status icon, its tint and the description
 * depend on the device's restriction state. setSlotDescription turns a slot's day and time into
 * text relative to today. Each row's click goes to DeviceSettingsClickListener with its device.
 */
package parentalcontrol

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.scheduling.ScheduleUtils
import util.StringUtils
import app.transition.CacheStrategyProvider
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.PictureDrawableListener
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.care.mlb.model.ScheduleDay
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import java.util.Calendar

class DeviceListAdapter(
    val context: Context?,
    val name: String?,
    val devices: List<InternetRestrictionDevices>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built in onCreateViewHolder and shared by every row. It stays null while context is null,
     * and then the safe calls in onBindViewHolder load no icon.
     */
    var iconRequest: RequestBuilder<PictureDrawable>? = null

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only DeviceViewHolder.
        val listViewHolder = holder as DeviceViewHolder
        val device = devices[position]

        listViewHolder.item.setTitle(device.deviceName)

        val imageView: Ob1ListItem = listViewHolder.item
        imageView.ivDrawableLeft.visibility = View.VISIBLE
        if (device.deviceIconUrl != null) {
            val uri = Uri.parse(device.deviceIconUrl)
            iconRequest?.load(uri)?.listener(PictureDrawableListener())?.into(imageView.ivDrawableLeft)
        } else {
            // Rows are recycled, so the pending Glide request is cleared and the image emptied.
            // Otherwise a device without an icon could show the previous device's icon.
            Glide.with(imageView.ivDrawableLeft).clear(imageView.ivDrawableLeft)
            imageView.ivDrawableLeft.setImageDrawable(null)
        }

        // There are three restriction states: a permanent cut, an active timed cut with its end
        // time, and no active cut, which shows the slot's begin time in the success colour.
        if (device.internetRestrictions != null) {
            imageView.ivStatus.visibility = View.VISIBLE

            if (device.internetRestrictions?.isPermanentRestrictionsActive == true) {
                setStatusIcon(imageView.ivStatus, R.attr.icon_no_access, R.attr.ob1_color_functional_info)
                imageView.setDescription(
                    imageView.context.getString(R.string.parental_control_permanent_disconnection)
                )
            } else if (device.internetRestrictions?.isRestrictionsActive == true) {
                setStatusIcon(imageView.ivStatus, R.attr.icon_coupure_internet, R.attr.ob1_color_functional_info)
                // The cut is in progress, so the description gives its end time. The description
                // is cleared when the slot or its end is missing.
                device.internetRestrictions?.slot?.end?.let { end ->
                    setSlotDescription(
                        imageView, R.string.parental_control_disconnection_end_time_patch,
                        device.internetRestrictions?.slot?.day,
                        end
                    )
                } ?: imageView.setDescription(null)
            } else {
                setStatusIcon(imageView.ivStatus, R.attr.icon_coupure_internet, R.attr.ob1_color_functional_success)
                // When the slot or its begin time is missing, the elvis branch clears the
                // description, so a recycled row never keeps old text.
                device.internetRestrictions?.slot?.begin?.let { begin ->
                    setSlotDescription(
                        imageView, R.string.parental_control_connection_end_time,
                        device.internetRestrictions!!.slot!!.day,
                        begin
                    )
                } ?: imageView.setDescription(null)

            }
        } else {
            // Without restriction data the status icon is removed from layout. The description is
            // null when the adapter's context is null.
            imageView.ivStatus.visibility = View.GONE
            imageView.setDescription(context?.getString(R.string.parental_control_default_device_description))
        }

        ClickBinder.bind(imageView, DeviceSettingsClickListener(this, device))
    }

    /**
     * Contains a view :
     * [item]
     */
    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item: Ob1ListItem = view.findViewById(R.id.parental_control_device_root)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val parent = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.parental_control_device, viewGroup, false)
        // This runs on every view-holder creation, so the shared request is rebuilt each time. All
        // rows then use the most recent builder.
        iconRequest = context?.let {
            Glide.with(it).`as`(PictureDrawable::class.java)
                .transition(GenericTransitionOptions<PictureDrawable>().transition(CacheStrategyProvider()))
                .listener(PictureDrawableListener())
        }
        return DeviceViewHolder(parent)
    }

    companion object {
        /**
         * Both arguments are theme attributes, not resource ids. They are resolved against the
         * image view's context to get the drawable and the tint colour.
         */
        fun setStatusIcon(imageView: ImageView, iconAttr: Int, colorAttr: Int) {
            imageView.setImageResource(AppUtils.getThemeResourceId(imageView.context, iconAttr))
            imageView.setColorFilter(
                AppUtils.getThemeColor(imageView.context, colorAttr)
            )
        }
    }

    /**
     * Builds the description from the message resource, a day prefix and the hour label. A null
     * day counts as today. Days on both sides are mapped to Monday-based indices 0 to 6 so they
     * can be compared.
     */
    fun setSlotDescription(imageView: Ob1ListItem, res: Int, day: ScheduleDay?, slotStartTime: String?) {
        var currentDay = 0
        var attributedDay = 0
        val messageResId = res

        // Days are indexed from Monday (0) to Sunday (6)
        when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> currentDay = 0
            Calendar.TUESDAY -> currentDay = 1
            Calendar.WEDNESDAY -> currentDay = 2
            Calendar.THURSDAY -> currentDay = 3
            Calendar.FRIDAY -> currentDay = 4
            Calendar.SATURDAY -> currentDay = 5
            Calendar.SUNDAY -> currentDay = 6
        }

        if (day == null) {
            attributedDay = currentDay
        } else {
            attributedDay = when (day) {
                ScheduleDay.MONDAY -> 0
                ScheduleDay.TUESDAY -> 1
                ScheduleDay.WEDNESDAY -> 2
                ScheduleDay.THURSDAY -> 3
                ScheduleDay.FRIDAY -> 4
                ScheduleDay.SATURDAY -> 5
                ScheduleDay.SUNDAY -> 6
            }
        }

        // Worked cases. Today Friday (4) and slot Friday give an empty prefix. Slot Saturday (5)
        // gives "tomorrow". Slot Wednesday (2) gives the weekday name plus a space. Today Sunday
        // (6) and slot Monday (0) wrap round to "tomorrow" through the last branch.
        val descriptionDay = if (attributedDay == currentDay) {
            ""
        } else if (attributedDay == currentDay + 1) {
            context?.resources?.getString(R.string.parental_control_tomorrow)?:""
        } else if (!(currentDay == 6 && attributedDay == 0)) {
            // The array is indexed with the Monday-based value, so it must hold at least seven
            // names in Monday-first order. With a null context the prefix becomes whatever
            // StringUtils.concat makes of a null name.
            val weekDays = context?.resources?.getStringArray(R.array.zenlania_scheduling_days_of_week)
            StringUtils.concat(weekDays?.get(attributedDay), " ")
        } else if (context != null){
            context.resources?.getString(R.string.parental_control_tomorrow)?:""
        }else{
            ""
        }
        // The message resource is expected to take two format arguments: the day prefix first and
        // the formatted hour second.
        imageView.setDescription(
            imageView.context.getString(
                messageResId,
                descriptionDay,
                ScheduleUtils.formatHourLabel(slotStartTime)
            )
        )
    }

}
