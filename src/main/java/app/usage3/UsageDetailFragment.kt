/*
 * Shows the consumption detail of one equipment: the chosen usage's title, an average bar chart
 * with its legend, and one row per billing period with its own small chart, legend and optional
 * bill button. Data comes from the fragment arguments ("key_equipment" for the equipment and
 * "key_page" for the segment colours and captions), and onEquipmentUpdated can replace the
 * equipment. onCreateView and onResume each call refreshUsage, which rebuilds every section from
 * the current equipment. refreshUsage also decides whether the options menu gets the zone filter
 * item, and that item opens a GeoFilterDialog for the same equipment.
 */
package app.usage3

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.percentlayout.widget.PercentRelativeLayout
import app.account.contact.AddressOptionClick
import app.dialog4.GeoFilterDialog
import app.consumption.EquipmentListener
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.ContractIds
import analytics4.AnalyticsTracker
import com.orange.care.consumptionreport.model.Equipment
import com.orange.care.consumptionreport.model.Page
import com.orange.care.consumptionreport.model.Rate
import com.orange.care.consumptionreport.model.Usage
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.mysosh.R
import java.util.Locale

class UsageDetailFragment : Fragment(), EquipmentListener {

    // Views
    private var scrollView: ScrollView? = null
    /**
     * The inner container inside scrollView that holds the usage sections. refreshUsage looks up
     * every section view through it, so it must be set in onCreateView before any refresh.
     */
    private var contentLayout: LinearLayout? = null

    // Data
    private var equipment: Equipment? = null

    // Internal
    private var hasMultipleFilters = false
    /**
     * Contract id read from the arguments in onCreateView. It is passed to every analytics call
     * here and stays null when the fragment has no arguments.
     */
    var trackingPage: String? = null

    /**
     * Colours the three bar segments and sets each segment's width as a fraction of the bar. For
     * example, bdcConsumed = 60 becomes widthPercent 0.6 on the "included" segment. A null value
     * keeps the width the layout already has, and an empty or null label leaves the chart text
     * untouched.
     */
    fun bindChartSegments(chart: View, bdcCav: Int?, bdcCoufUsage: Int?, bdcConsumed: Int?, label: String?) {
        String.format(Locale.FRENCH, "getBarEntryWithIn = %d %d %d ", bdcCav, bdcCoufUsage, bdcConsumed)

        // The page is needed for the colours, so the fragment must have been given "key_page".
        // With no arguments page is null, and the page!! below throws.
        val page = if (arguments==null) null else requireArguments().getSerializable("key_page") as Page?
        // draw chart
        val included = chart.findViewById<View>(R.id.included)
        val outof = chart.findViewById<View>(R.id.outof)
        val beyond = chart.findViewById<View>(R.id.beyond)
        // included
        included.setBackgroundColor(android.graphics.Color.parseColor("#" + page!!.colorValue!!.included))
        var params = included.layoutParams as PercentRelativeLayout.LayoutParams
        if (bdcConsumed != null) {
            // Percentages are 0–100 while PercentRelativeLayout expects 0–1, hence the division.
            // Reassigning layoutParams afterwards makes the new width take effect.
            params.percentLayoutInfo.widthPercent = bdcConsumed.toFloat() / 100f
        }
        included.layoutParams = params
        included.invalidate()
        // outof
        outof.setBackgroundColor(android.graphics.Color.parseColor("#" + page!!.colorValue!!.outOf))
        params = outof.layoutParams as PercentRelativeLayout.LayoutParams
        if (bdcCoufUsage != null) {
            params.percentLayoutInfo.widthPercent = bdcCoufUsage.toFloat() / 100f
        }
        outof.layoutParams = params
        outof.invalidate()
        // beyond
        beyond.setBackgroundColor(android.graphics.Color.parseColor("#" + page!!.colorValue!!.beyond))
        params = beyond.layoutParams as PercentRelativeLayout.LayoutParams
        if (bdcCav != null) {
            params.percentLayoutInfo.widthPercent = bdcCav.toFloat() / 100f
        }
        beyond.layoutParams = params
        beyond.invalidate()

        // display optional label
        if (!TextUtils.isEmpty(label)) {
            val msg = chart.findViewById<TextView>(R.id.text)
            msg.text = label
        }
    }

    // shape to allow info for Included / OverPackage / OutOfPackage
    fun createLegend(included: Rate?, beyond: Rate?, outOf: Rate?): LinearLayout {
        // Builds one legend row for each rate that is present, in the order included, beyond,
        // outOf. With no rate present, the result is an empty vertical layout.
        val mainLayout = LinearLayout(context)
        mainLayout.orientation = LinearLayout.VERTICAL
        mainLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Colours and captions both come from the page argument, so a missing page or missing
        // colorValue or colorCaption throws as soon as any rate is non-null.
        val page = if (arguments==null) null else requireArguments().getSerializable("key_page") as Page?
        // Included
        if (included != null) {
                // Inflated with mainLayout as the parent only so the row gets the right layout
                // params. The row is attached explicitly by addView below.
                val includedLayout = LayoutInflater.from(context).inflate(R.layout.segmented_usage_legend, mainLayout, false)
                val colorTv = includedLayout.findViewById<View>(R.id.bdc_legend_icon)
                val headerTv = includedLayout.findViewById<TextView>(R.id.bdc_legend_title)
                val valueTv = includedLayout.findViewById<TextView>(R.id.bdc_legend_value)
                colorTv.setBackgroundColor(android.graphics.Color.parseColor("#" + page!!.colorValue!!.included))
                headerTv.setText(page!!.colorCaption!!.included)
                valueTv.text = included.value
                if (beyond == null && outOf == null) { // Disable color when other color is missing
                    colorTv.visibility = View.GONE
                }
                mainLayout.addView(includedLayout)
            }

        // Over package
        if (beyond != null) {
                val includedLayout = LayoutInflater.from(context).inflate(R.layout.segmented_usage_legend, mainLayout, false)
                val colorTv = includedLayout.findViewById<View>(R.id.bdc_legend_icon)
                val headerTv = includedLayout.findViewById<TextView>(R.id.bdc_legend_title)
                val valueTv = includedLayout.findViewById<TextView>(R.id.bdc_legend_value)
                colorTv.setBackgroundColor(android.graphics.Color.parseColor("#" + page!!.colorValue!!.beyond))
                headerTv.setText(page!!.colorCaption!!.beyond)
                valueTv.text = beyond.value
                if (included == null && outOf == null) { // Disable color when other color is missing
                    colorTv.visibility = View.GONE
                }
                mainLayout.addView(includedLayout)
            }

        // Out of package
        if (outOf != null) {
                val includedLayout = LayoutInflater.from(context).inflate(R.layout.segmented_usage_legend, mainLayout, false)
                val colorTv = includedLayout.findViewById<View>(R.id.bdc_legend_icon)
                val headerTv = includedLayout.findViewById<TextView>(R.id.bdc_legend_title)
                val valueTv = includedLayout.findViewById<TextView>(R.id.bdc_legend_value)
                colorTv.setBackgroundColor(android.graphics.Color.parseColor("#" + page!!.colorValue!!.outOf))
                headerTv.setText(page!!.colorCaption!!.outOf)
                valueTv.text = outOf.value
                if (included == null && beyond == null) { // Disable color when other color is missing
                    colorTv.visibility = View.GONE
                }
                mainLayout.addView(includedLayout)
            }

        return mainLayout
    }

    /**
     * Swaps in the new equipment and redraws everything at once. The views from onCreateView must
     * already exist, because refreshUsage dereferences them.
     */
    override fun onEquipmentUpdated(e: Equipment?) {
        equipment = e

        // Refresh
        refreshUsage()
    }

    /**
     * Runs again every time refreshUsage invalidates the menu. For example, an equipment with two
     * geographical filters gets the filter item, and one with a single filter does not.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Multiple filters ?
        if (hasMultipleFilters) {
            val res = resources
            val filterIcon = res.getDrawable(AppUtils.getThemeResourceId(requireActivity(), R.attr.icon_geolocation))
            // mutate() gives this drawable its own state, so the white tint does not change other
            // places that use the same themed icon.
            filterIcon.mutate()
            filterIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

            menu.add(0, R.id.action_filter_bdc, 0, R.string.bill_bdc_filter_zone).setIcon(filterIcon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    /**
     * The layout's root must be a ScrollView, because the inflated view is cast to it directly.
     * Equipment and the tracking id are read before the first refreshUsage, which needs both.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (arguments != null) {
            trackingPage = ContractIds.getContractIdFromBundle(arguments)
        }

        // Get current equipment from bundle
        equipment = if (arguments==null) null else requireArguments().getSerializable("key_equipment") as Equipment?

        // Layout
        val view = inflater.inflate(R.layout.fragment_bill_bdc_usage, container, false)

        // ScrollView
        scrollView = view as ScrollView

        // Layout
        contentLayout = scrollView!!.findViewById(R.id.bdc_content)

        // Draw
        refreshUsage()

        // refreshUsage has already set hasMultipleFilters, so the menu built after this call shows
        // the right items.
        setHasOptionsMenu(true)

        return scrollView
    }

    /**
     * Only the zone filter item is handled here, and any other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Check if the click concern us
        if (item.itemId == R.id.action_filter_bdc) {
            // Tag the tap on the filter
            AnalyticsTracker.trackEvent(432, "filtre", "filtrer", "detail_des_comm", null, trackingPage, null, null)
            val activity = requireActivity()
            // The equipment is captured at tap time, so the dialog receives the selection as it
            // stands right now.
            val e = equipment

            // Close old dialog if any
            val oldDialog = activity.supportFragmentManager.findFragmentByTag("GeoFilterDialogFragment")
            // Dismisses a dialog left under the same tag, so that only one filter dialog is ever
            // open.
            if (oldDialog != null) {
                (oldDialog as GeoFilterDialog).dismiss()
            }

            // Open dialog box
            val frag = GeoFilterDialog()
            // Makes this fragment the dialog's target fragment, with request code 1.
            frag.setTargetFragment(this, 1)
            val b = Bundle()
            // The equipment is stored under the same string used as the fragment tag.
            b.putSerializable("GeoFilterDialogFragment", e)
            frag.arguments = b
            frag.show(activity.supportFragmentManager, "GeoFilterDialogFragment")

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Needs equipment, its selected filter and the views from onCreateView; any of them null
     * throws. This runs again from onEquipmentUpdated and onResume, so every container is cleared before
     * it is filled.
     */
    fun refreshUsage() {
        // The selected usage is the first usage in the selected filter whose summary code equals
        // selectedUsageCode. If none matches, selected stays null, and only the title, filter
        // label, menu and icon are updated.
        val e = equipment

        // Selected filter
        val filter = e!!.selectedFilter

        // Selected usage
        val selectedCode = e.selectedUsageCode
        var selected: Usage? = null
        for (u in filter!!.usages) {
            if (u.summary!!.code == selectedCode) {
                selected = u
                break
            }
        }

        // Title
        requireActivity().title = e.id
        // Activity sub title
        val activity = getActivity() as BottomNavigationActivity?
        activity!!.setSubtitle(null)

        // Filter
        val filterTv = scrollView!!.findViewById<TextView>(R.id.bdc_equipment_filter)
        filterTv.setText(filter.filter!!.label)
        // Multiple filters ?
        hasMultipleFilters = e.geographicalFilters.size > 1
        // Rebuilds the menu so onCreateOptionsMenu sees the new hasMultipleFilters value.
        requireActivity().supportInvalidateOptionsMenu()

        // Usage icon
        val icon = contentLayout!!.findViewById<ImageView>(R.id.bdc_usage_icon)
        // The icon is looked up from the selected usage code and the equipment id, even when no
        // usage matched.
        icon.setImageResource(UsageIconMapper.getUsageIcon(activity, selectedCode, e.id))

        // Legend, average, [...]
        val legendLayout = contentLayout!!.findViewById<LinearLayout>(R.id.bdc_usage_legend)
        // Emptied on every call, because refreshUsage runs several times and would otherwise stack
        // legends.
        legendLayout.removeAllViews()
        if (selected != null) {
            // Title
            val titleTv = contentLayout!!.findViewById<TextView>(R.id.bdc_usage_title)
            titleTv.text = selected.summary!!.title
            // Info message, if present
            val infoTv = contentLayout!!.findViewById<TextView>(R.id.bdc_usage_detail_info)
            if (selected.detail!!.information != null) {
                infoTv.text = selected.detail!!.information
                infoTv.visibility = View.VISIBLE
            } else {
                infoTv.visibility = View.GONE
            }

            // Average
            val chart = contentLayout!!.findViewById<View>(R.id.bdc_usage_chart_average)
            val nocomTv = contentLayout!!.findViewById<TextView>(R.id.bdc_usage_nocom_label)
            // A no-consumption label takes priority over everything else: the average block, the
            // detail list, the legend and the chart are all hidden. The period rows below are
            // still rebuilt into the hidden list.
            if (selected.detail!!.noConsumptionLabel != null) {
                // Display no-consumption label and hide all the rest (legend, chart, ...)
                nocomTv.text = selected.detail!!.noConsumptionLabel
                nocomTv.visibility = View.VISIBLE
                contentLayout!!.findViewById<View>(R.id.average_layout).visibility = View.GONE
                contentLayout!!.findViewById<View>(R.id.bdc_usage_detail_cv).visibility = View.GONE
                contentLayout!!.findViewById<View>(R.id.bdc_usage_legend).visibility = View.GONE
                chart.visibility = View.GONE
            } else {
                // Hide no-consumption label
                nocomTv.visibility = View.GONE
                contentLayout!!.findViewById<View>(R.id.average_layout).visibility = View.VISIBLE
                contentLayout!!.findViewById<View>(R.id.bdc_usage_detail_cv).visibility = View.VISIBLE
                contentLayout!!.findViewById<View>(R.id.bdc_usage_legend).visibility = View.VISIBLE
                // Display averages if necessary
                val averageTitleView = contentLayout!!.findViewById<TextView>(R.id.bdc_usage_average_label)
                val averageValueView = contentLayout!!.findViewById<TextView>(R.id.bdc_usage_average_value)
                // The chart and its legend appear only when an average exists. Without one, the
                // chart and both average texts are hidden and no legend is added.
                if (selected.detail!!.average != null) {
                    chart.visibility = View.VISIBLE
                    averageTitleView.visibility = View.VISIBLE
                    averageValueView.visibility = View.VISIBLE
                    averageTitleView.text = selected.detail!!.average!!.label
                    averageValueView.text = selected.detail!!.average!!.value
                    // Legend
                    legendLayout.addView(createLegend(selected.detail!!.included, selected.detail!!.beyond, selected.detail!!.outOf))
                    // Chart
                    val bdcOverPackage = if (selected.detail?.outOf == null) 0 else selected.detail!!.outOf!!.percentage
                    // A missing rate counts as 0%, so its segment collapses. For example, included
                    // 70 and outOf 30 with no beyond gives widths 0.7, 0.3 and 0.
                    val bdcCav = if (selected.detail?.beyond == null) 0 else selected.detail!!.beyond!!.percentage
                    val bdcInPackage = if (selected.detail?.included == null) 0 else selected.detail!!.included!!.percentage
                    // The argument order follows the parameters (bdcCav, bdcCoufUsage,
                    // bdcConsumed): beyond goes to the beyond segment, outOf to outof, and
                    // included to included.
                    bindChartSegments(chart, bdcCav, bdcOverPackage, bdcInPackage, null)
                } else {
                    chart.visibility = View.GONE
                    averageTitleView.visibility = View.GONE
                    averageValueView.visibility = View.GONE
                }
            }

            // List
            val detailList = contentLayout!!.findViewById<LinearLayout>(R.id.bdc_usage_detail_cv)
            // Cleared before refilling so repeated refreshes do not duplicate the rows.
            detailList.removeAllViews()
            for (i in selected.detail!!.billDetails.indices) {
                val d = selected.detail!!.billDetails[i]
                // Each billing period gets its own inflated row, with its own chart and legend
                // built from that period's rates.
                val detailLayout = LayoutInflater.from(context).inflate(R.layout.bdc_usage_detail, detailList, false)
                // Value
                (detailLayout.findViewById<View>(R.id.bdc_usage_date) as TextView).text = d.periodLabel
                (detailLayout.findViewById<View>(R.id.bdc_usage_time) as TextView).text = d.consumptionLabel
                // Details and legend layouts
                val contentLayout = detailLayout.findViewById<LinearLayout>(R.id.bdc_usage_content)
                val legendContainerLayout = detailLayout.findViewById<RelativeLayout>(R.id.bdc_usage_legend)
                // Details legend
                val legend = createLegend(d.included, d.beyond, d.outOf)
                legendContainerLayout.addView(legend)
                // Icon
                val toggleImageView = detailLayout.findViewById<ImageView>(R.id.bdc_usage_icon)
                // Bill Button
                val button = detailLayout.findViewById<Button>(R.id.bdc_usage_bt)
                // Chart
                val chartSmall = detailLayout.findViewById<View>(R.id.bdc_usage_chart_month)
                // Same mapping as the average chart, using 0 for a missing rate. The period's
                // noConsumption text becomes the chart label when it is non-empty.
                val overPackage = if (d?.outOf == null) 0 else d.outOf!!.percentage
                val cav = if (d?.beyond == null) 0 else d.beyond!!.percentage
                val inPackage = if (d?.included == null) 0 else d.included!!.percentage
                val label = d.noConsumption
                bindChartSegments(chartSmall, cav, overPackage, inPackage, label)

                // Records whether a bill button was shown, because that decides below whether the
                // row can be expanded.
                var showing = false
                // Add button if there's an electronic bill
                if (d.electronicBill != null && !TextUtils.isEmpty(d.electronicBill!!.displayButtonText)) {
                    button.visibility = View.VISIBLE
                    button.setText(d.electronicBill!!.displayButtonText)
                    // Binds the button to a BillPdfAction built from this fragment and the period.
                    ClickBinder.bind(button, BillPdfAction(0, this, d))
                    showing = true
                }

                // Three cases. With no average, the details and legend are always shown and the
                // row cannot be tapped. With a no-consumption text and no bill button, the row
                // keeps its inflated state and gets no click listener. Otherwise, the toggle icon
                // appears, starts with the collapsed description, and a tap is handled by
                // AddressOptionClick.
                if (selected.detail!!.average == null ) {
                    // If no averages => No tapping on list
                    contentLayout.visibility = View.VISIBLE
                    legendContainerLayout.visibility = View.VISIBLE
                } else if (!TextUtils.isEmpty(d.noConsumption) && !showing) {
                    // If no consumption + No bill button : No tapping on list
                } else {
                    toggleImageView.visibility = View.VISIBLE
                    toggleImageView.contentDescription = requireContext().resources.getString(R.string.acc_collapsed)
                    detailLayout.setOnClickListener(AddressOptionClick(this, toggleImageView, contentLayout, detailLayout))
                }

                // Clean bottom divider for last item in the list
                if (i == selected.detail!!.billDetails.size - 1) {
                    detailLayout.findViewById<View>(R.id.bdc_usage_divider).visibility = View.GONE
                }

                detailList.addView(detailLayout)
            }
        }
    }

    /**
     * The screen is tracked on every resume, even when nothing can be drawn.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(444, "detail_des_comm", "", null, null, trackingPage, null, null)

        // Refresh
        if (equipment != null) {
            refreshUsage()
        }
    }
}
