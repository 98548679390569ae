/*
 * Shows a day-by-day schedule in a ViewPager2 that is nearly endless, where each page maps to a
 * weekday by position modulo 7. Eco mode selects a different layout. Normal scheduling hides the
 * device header and shows the legend only when standby is an available type. Internet restriction
 * shows the selected device's picture and name and hides the legend. Page changes update the day
 * label and write the weekday back to viewModel.dayOfWeek, and onResume tracks a page chosen by
 * the same restriction flag.
 */
package scheduling

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics4.AnalyticsTracker
import com.orange.care.mlb.model.ScheduleType
import com.orange.mysosh.R
import app.config4.UrlResolver
import app.equipment.HomeLanEquipmentCache
import app.scheduling.SchedulingDayFragment
import session.AppSession
import session.getContractsViewModel
import app.util5.PictureDrawableListener

class ZenlaniaSchedulingFragment : SchedulingDayFragment() {

    override fun showContent() {

        // Both layouts must contain the views looked up below, because their results are used
        // without null checks.
        if (HomeLanEquipmentCache.getDefaultManager().isEcoMode) {
            setContentView(R.layout.fragment_zenlania_scheduling_day_eco_mode)
        } else {
            setContentView(R.layout.fragment_zenlania_scheduling_day)
        }
        setContentShown(true, true)

        val dayLabel = contentView.findViewById<TextView>(R.id.zenlania_scheduling_item_day_tv)
        val dayPager = contentView.findViewById<ViewPager2>(R.id.fragment_zenlania_scheduling_vp_days)
        val nextDayButton = contentView.findViewById<View>(R.id.fragment_zenlania_scheduling_day_btn_next)
        val previousDayButton = contentView.findViewById<View>(R.id.fragment_zenlania_scheduling_day_btn_previous)
        val scheduleTypeLegend = contentView.findViewById<View>(R.id.fragment_zenlania_scheduling_legend)
        val alertIR = contentView.findViewById<View>(R.id.fragment_zenlania_scheduling_device_header)

        if (!viewModel.isInternetRestriction) {
            alertIR.visibility = View.GONE

            // update schedule legend to add standby if needed
            viewModel.homelanManager.scheduleValue?.let { schedule ->
                scheduleTypeLegend.visibility =
                    if (schedule.availableTypes?.contains(ScheduleType.STANDBY) == true) View.VISIBLE else View.GONE
            }
            val slots = viewModel.homelanManager.scheduleValue?.slots
        } else if (viewModel.isInternetRestriction) {
            alertIR.visibility = View.VISIBLE
            val deviceImage = alertIR.findViewById<ImageView>(R.id.fragment_parental_control_iv_device_image)
            // The picture loads only when both the image view and pictureLoader exist.
            if (deviceImage != null) pictureLoader?.let {
                it.load(Uri.parse(viewModel.findSelectedDevice()?.deviceIconUrl ?: ""))
                    ?.listener(PictureDrawableListener())
                    ?.into(deviceImage)
            }
            // The name is left blank when no device is selected.
            alertIR.findViewById<TextView>(R.id.fragment_parental_control_tv_device_name)?.text = viewModel.findSelectedDevice()?.deviceName ?: ""

            // legend hidden for internet restriction
            scheduleTypeLegend.visibility = View.GONE

            val slots = viewModel.homelanManager.internetRestrictions?.slots
        }

        // The pager starts mid-range so the user can page backwards almost as far as forwards.
        // Int.MAX_VALUE / 2 is 1073741823, an exact multiple of 7, so the start position modulo 7
        // equals dayOfWeek. For example, index 2 gives 1073741825 and 1073741825 % 7 = 2.
        val currentPosition = Int.MAX_VALUE / 2 + viewModel.dayOfWeek

        // The adapter is installed only while the fragment has an activity.
        activity?.let { activity ->
            dayPager.adapter = DayPagerAdapter(activity)
        }

        // currentPosition % 7 equals dayOfWeek, so the label matches the starting page; the string
        // array needs at least seven entries.
        val dayName = context?.resources?.getStringArray(R.array.zenlania_scheduling_days_of_week)?.get(currentPosition % 7)
        dayLabel.text = dayName
        // The jump is made without animation, and it happens before the page callback is
        // registered, so it does not trigger that callback; the label was set by hand above.
        dayPager.setCurrentItem(currentPosition, false)

        nextDayButton.setOnClickListener(NextPageClickListener(dayPager))
        previousDayButton.setOnClickListener(PreviousPageClickListener(dayPager))

        dayPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val dayName = context?.resources?.getStringArray(R.array.zenlania_scheduling_days_of_week)?.get(position % 7)
                dayLabel.text = dayName
                // Written back so the next showContent starts on the same weekday; for example,
                // position 1073741830 gives 1073741830 % 7 = 0.
                viewModel.dayOfWeek = position % 7
            }
        })
    }

    /**
     * getItemCount returns Int.MAX_VALUE, which makes paging effectively unbounded; each page is a
     * new scheduling.SchedulingDayFragment that receives its settings through arguments.
     */
    inner class DayPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(childFragmentManager, lifecycle) {

        override fun getItemCount(): Int = Int.MAX_VALUE

        override fun createFragment(position: Int): Fragment {
            // The weekday is derived from the position in the same way the label is, so the page
            // and the label always agree.
            val day = position % 7
            // The restriction flag and device id are read when the page is created, so pages
            // created earlier keep the values they were given.
            val isInternetRestriction = viewModel.isInternetRestriction
            val cid = viewModel.deviceId
            return scheduling.SchedulingDayFragment().apply {
                arguments =
                    Bundle().apply {
                        putString("KEY_CID", cid)
                        putInt("KEY_CURRENT_DAY", day)
                        putBoolean("KEY_IS_INTERNET_RESTRICTION", isInternetRestriction)
                    }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume sends one page event; the page name depends on the restriction flag, the
        // extra code also depends on the theme flag, and the selected contract id is attached.
        if (viewModel.isInternetRestriction) {
            AnalyticsTracker.trackPage(312, "digital_home", "journalier_controle_parental_elbedex_equipement", "journalier_controle_parental_elbedex_equipement", null, AppSession.getContractsViewModel().selectedCid, if (UrlResolver.useSoshTheme) "D9AJtMIT" else "IoY1mMX3", null)
        } else {
            AnalyticsTracker.trackPage(312, "digital_home", "planifier_journalier_elbedex", "planifier_journalier_elbedex", null, AppSession.getContractsViewModel().selectedCid, if (UrlResolver.useSoshTheme) "PINcmT3r" else "N8DVUpxd", null)
        }

    }
}
