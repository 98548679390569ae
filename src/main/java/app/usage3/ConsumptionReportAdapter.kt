/*
 * Turns a mixed list into a RecyclerView of consumption report cards. The runtime type of each
 * element picks a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * passes the position to that holder's bind. Equipment cards draw one stacked bar chart per usage
 * of the selected geographical filter, with bar colors cached once in UsageIconMapper. Taps open a
 * geographical filter dialog through FilterClickAction, run an offer action, or push a
 * UsageDetailFragment from the hosting fragment. The filter and usage-detail paths do nothing when
 * fragment is null.
 */
package app.usage3

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import analytics4.AnalyticsTracker
import app.util5.AppUtils
import app.util5.ClickBinder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.orange.care.consumptionreport.model.ColorValue
import com.orange.care.consumptionreport.model.ConsumptionReport
import com.orange.care.consumptionreport.model.Equipment
import com.orange.care.consumptionreport.model.Offer
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView

/**
 * mDataset is read on every view-type lookup and bind, so it must stay in step with the adapter's
 * notify calls. The Equipment entries in it are also changed here: selectedFilter is set on first
 * bind and selectedUsageCode is set on a usage tap.
 */
class ConsumptionReportAdapter(val mConsumptionReport: ConsumptionReport, val mDataset: ArrayList<Any>, val mContext: FragmentActivity, val fragment: BillBdcReportFragment?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return mDataset.size
    }

    /**
     * Maps each element's class to a view type. A String gives 3 (message) and an Offer gives 4.
     * An Equipment gives 2 (chart card) when noConsumptionLabel is empty and 1 (no-consumption
     * card) otherwise. An Int is returned as its own type, so placing 6 in the list yields a thin
     * separator.
     */
    override fun getItemViewType(position: Int): Int {
        val element = mDataset.get(position)
        when(element) {
            is String -> {
                return 3
            }
            is Offer -> {
                return 4
            }
            is Equipment -> {
                if (TextUtils.isEmpty(element.noConsumptionLabel)) return 2
                else return 1
            }
            is Int -> {
                return element
            }
            else -> {
                return 5
            }
        }
    }

    /**
     * The cast holds because every holder built in onCreateViewHolder extends ReportViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReportViewHolder).bind(position)
    }

    /**
     * Only types 1, 2, 3, 4 and 6 get a layout here. Each holder casts mDataset[position] to the
     * class that getItemViewType matched, so the two methods must keep the same mapping.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var vh: ReportViewHolder? = null
        when (viewType) {
            1 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.segmented_bdc_no_equipment, parent, false)
                vh = NoEquipmentViewHolder(v)
            }
            2 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.card_bdc_equipment, parent, false)
                vh = EquipmentViewHolder(v)
            }
            3 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.common_message_view, parent, false)
                vh = MessageViewHolder(v)
            }
            4 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.card_bdc_offer, parent, false)
                vh = OfferViewHolder(v)
            }
            6 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.common_separator_thin, parent, false)
                vh = SeparatorViewHolder(v)
            }
        }
        return vh!!
    }

    /**
     * An inner class so each holder can read mDataset, mContext and fragment from the adapter when
     * bind is called.
     */
    abstract inner class ReportViewHolder(view: View?): RecyclerView.ViewHolder(view!!) {
        abstract fun bind(position: Int);
    }

    inner class EquipmentViewHolder(v: View) : ReportViewHolder(v) {
        val equipmentId = v.findViewById<TextView>(R.id.bdc_equipment_id)
        val filterLabel = v.findViewById<TextView>(R.id.bdc_equipment_filter)
        val subFilterLabel : TextView = v.findViewById(R.id.bdc_equipment_filter2)
        val usageContainer = v.findViewById<LinearLayout>(R.id.bdc_usage_layout)
        val filterLayout = v.findViewById<RelativeLayout>(R.id.bdc_equipment_filter_layout)
        val filterIcon = v.findViewById<ImageView>(R.id.bdc_equipment_filter_img)

        /**
         * Builds the header and filter area first, then rebuilds one chart row per usage of the
         * selected geographical filter.
         */
        override fun bind(position: Int) {
            val selfReport = mConsumptionReport
            val selfFragment = fragment

            val equipment = mDataset.get(position) as Equipment
            // For holders of type 2 this is always true, because getItemViewType only routes
            // Equipment with an empty noConsumptionLabel to this holder.
            if (TextUtils.isEmpty(equipment.noConsumptionLabel)) {
                equipmentId.setText(equipment.id)

                // Reset before the branch because holders are recycled. Without it, a previous
                // equipment with several filters would leave the icon visible and its click bound.
                filterIcon.setVisibility(View.GONE)
                filterLayout.setOnClickListener(null)
                // Filtering is offered only when there is more than one geographical filter to
                // choose from.
                if (equipment.geographicalFilters.size > 1) {
                    filterIcon.setVisibility(View.VISIBLE)
                    val filterClick = FilterClickAction(0, this@ConsumptionReportAdapter, equipment)
                    ClickBinder.bindClick(filterLayout, filterClick)
                } else
                    filterLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                // Defaults to the first filter and stores it on the equipment, so the choice
                // survives rebinds. This requires geographicalFilters to be non-empty.
                if (equipment.selectedFilter == null) {
                    equipment.selectedFilter = equipment.geographicalFilters.get(0)
                }
                val geoFilter = equipment.selectedFilter!!
                val basicFilter = geoFilter.filter!!
                filterLabel.setText(basicFilter.label)
                val accDescription = filterLabel.context.resources.getString(R.string.acc_button) + " - " + basicFilter.label
                filterLabel.setContentDescription(accDescription)
                subFilterLabel.setText(geoFilter.label)

                // Usage rows are rebuilt only when the report has a page, because the page
                // supplies the bar colors.
                val page = selfReport.page
                if (page != null) {
                    val selfUsages = geoFilter.usages
                    // Clears rows from an earlier binding of this recycled holder so they do not
                    // pile up.
                    usageContainer.removeAllViews()
                    for (i in selfUsages.indices) {
                        val usage = selfUsages[i]
                        val equipmentId = equipment.id

                        val inflater = LayoutInflater.from(mContext)
                        val usageView = inflater.inflate(R.layout.bdc_graphbar, usageContainer, false)

                        val selfPage = page
                        var colorValue = selfPage.colorValue
                        val selfSelfUsage = usage
                        val summary = selfSelfUsage.summary!!
                        val graphics = summary.graphics

                        // Each bar is a five-slot stack: transparent filler, other, included,
                        // beyond and outOf. This is the same order as the colors set below. When
                        // graphics is null the chart gets no data.
                        val barData: BarData? = if (graphics == null) null else {
                            val values: ArrayList<BarEntry> = ArrayList<BarEntry>()
                            // The leading bar is filler at 100, drawn in the transparent color. It
                            // pushes the chart's scale up to 100, so the real bars read as
                            // percentages.
                            val emptyBar: BarEntry = BarEntry(0f, floatArrayOf(100f, 0f, 0f, 0f, 0f))
                            values.add(emptyBar)

                            // Pads the chart to six positions. All padding bars share x 0, and
                            // real bars start at 1 + diff. For example, with four graphics diff is
                            // 2, so they sit at x 3 to 6 and the last one lands at the right edge.
                            val diff = 6 - graphics.size
                            for (i2 in 0..(diff-1)) { // add empty bars if less than 6
                                values.add(BarEntry(0f, floatArrayOf(100f, 0f, 0f, 0f, 0f)))
                            }

                            for (i3 in graphics.indices) {
                                val graph = graphics[i3]
                                val x = i3 + 1 + diff
                                var offencedFap = graph.beyond
                                var wastedFap = graph.outOf
                                var consumedFap = graph.included
                                var delta = 0
                                // raise small non-zero values to 7 and keep track of what was added
                                if (consumedFap > 0 && consumedFap < 7) {
                                    delta += 7 - consumedFap
                                    consumedFap = 7
                                }
                                if (wastedFap > 0 && wastedFap < 7) {
                                    delta += 7 - wastedFap
                                    wastedFap = 7
                                }
                                if (offencedFap > 0 && offencedFap < 7) {
                                    delta += 7 - offencedFap
                                    offencedFap = 7
                                }
                                // Raising small values can push the total past 100, so the added
                                // delta is taken back from the largest part. For example, included
                                // 3, beyond 90 and outOf 2 become 7, 90 and 7 with delta 9. The
                                // total is 104, beyond is the largest, and it drops to 81.
                                if (consumedFap + offencedFap + wastedFap > 100) {
                                    if (consumedFap > (wastedFap) && consumedFap > offencedFap) consumedFap -= delta
                                    else if (wastedFap > consumedFap && wastedFap > offencedFap) wastedFap -= delta
                                    else offencedFap -= delta
                                }

                                // When all three parts are zero, a bar of 2 in the other color is
                                // drawn instead, so the slot still shows a mark.
                                if (consumedFap + offencedFap + wastedFap == 0) {
                                    // none details bar
                                    values.add(BarEntry(x.toFloat(), floatArrayOf(0f, 2f, 0f, 0f, 0f)))
                                } else {
                                    values.add(BarEntry(x.toFloat(), floatArrayOf(0f, 0f, consumedFap.toFloat(), offencedFap.toFloat(), wastedFap.toFloat())))
                                }
                            }

                            val set: BarDataSet = BarDataSet(values, "")
                            // A missing color set falls back to a default ColorValue. Its fields
                            // are then parsed as hex colors after a leading '#'.
                            if (colorValue == null) colorValue = ColorValue()
                            // bar colors are built once and then reused
                            if (UsageIconMapper.barColors == null || UsageIconMapper.barColors!!.size == 0) {
                                // The cache is static, so the colors come from whichever page
                                // fills it first. Later pages with other color values keep the
                                // cached colors.
                                UsageIconMapper.barColors = IntArray(5)
                                UsageIconMapper.barColors!![0] = Color.argb(0, 255, 255, 255)
                                UsageIconMapper.barColors!![1] = Color.parseColor("#" + colorValue.other)
                                UsageIconMapper.barColors!![2] = Color.parseColor("#" + colorValue.included)
                                UsageIconMapper.barColors!![3] = Color.parseColor("#" + colorValue.beyond)
                                UsageIconMapper.barColors!![4] = Color.parseColor("#" + colorValue.outOf)
                            }
                            // The spread order must match the five stack slots built above, with
                            // slot 0 being transparent.
                            set.setColors(*UsageIconMapper.barColors!!)
                            set.setDrawValues(false)
                            val dataSets: ArrayList<IBarDataSet> = ArrayList<IBarDataSet>()
                            dataSets.add(set)
                            val barData: BarData = BarData(dataSets)
                            barData.setDrawValues(false)
                            barData
                        }

                        val visual = usageView.findViewById<BarChart>(R.id.usage_chart)
                        val usageTitle = usageView.findViewById<TextView>(R.id.usage_title)
                        val usageLabel = usageView.findViewById<TextView>(R.id.usage_subtitle)
                        val icon: ImageView = usageView.findViewById(R.id.usage_icon)

                        val selfUsage = usage
                        val summarySelf = selfUsage.summary
                        usageTitle.setText(summarySelf!!.title)
                        usageTitle.setContentDescription(summarySelf!!.title)
                        usageLabel.setText(summarySelf.consumptionLabel)

                        val accDes = summarySelf.consumptionLabel + ", " + mContext.resources.getString(R.string.acc_button)
                        usageLabel.setContentDescription(accDes)
                        icon.setImageResource(UsageIconMapper.getUsageIcon(mContext, summarySelf.code, equipmentId))
                        icon.setColorFilter(AppUtils.getThemeColor(mContext, R.attr.default_icon_color))

                        visual.setDrawBarShadow(false)
                        visual.getLegend().setEnabled(false) // Hide the legend
                        visual.getDescription().setEnabled(false)
                        visual.setDrawBorders(false)
                        visual.setTouchEnabled(false)
                        visual.setPinchZoom(false)
                        visual.setDrawValueAboveBar(false)
                        visual.setDrawGridBackground(false)
                        visual.axisRight.setEnabled(false)
                        visual.axisLeft.setEnabled(false)
                        visual.setViewPortOffsets(0f, 0f, 0f, 0f)

                        visual.getXAxis().setEnabled(false)
                        // A null barData leaves the chart empty for a usage without graphics.
                        visual.data = barData

                        // Only the last usage row drops its divider, so rows are separated but the
                        // card does not end with a line.
                        if (i == selfUsages.size - 1) {
                            usageView.findViewById<View>(R.id.usage_divider).visibility = View.GONE
                        }

                        // A tap opens the usage detail screen and does nothing when the adapter
                        // has no hosting fragment.
                        ClickBinder.bindClick(usageView) {
                            if (selfFragment != null) {
                                val reportFragment = selfFragment
                                reportFragment.skipReload = true
                                if (usage.summary != null) {
                                    val summary1 = usage.summary!!
                                    AnalyticsTracker.track(432, "equipement", summary1.title, "bilan_communications", "factures", selfFragment.bdcId, null, null)
                                }
                                // Records the tapped usage on the equipment before it is
                                // serialized into key_equipment, so the detail screen receives it.
                                equipment.selectedUsageCode = usage.summary!!.code
                                val selfPage1 = selfFragment.report!!.page
                                val selfEquipment = equipment
                                val thisFragment = selfFragment
                                val usageFragment = UsageDetailFragment()

                                val bundle = Bundle()
                                bundle.putSerializable("key_equipment", selfEquipment)
                                // The page comes from the fragment's current report rather than
                                // mConsumptionReport.
                                bundle.putSerializable("key_page", selfPage1)
                                bundle.putString("ContractIdKey", thisFragment.bdcId)

                                usageFragment.arguments = bundle

                                // Transition names must be set before addSharedElement, which
                                // rejects views that have none. The detail screen's views are
                                // paired with these through the same string resources.
                                usageView.findViewById<ImageView>(R.id.usage_icon).setTransitionName(thisFragment.resources.getString(R.string.bdc_usage_transition_icon))
                                usageView.findViewById<TextView>(R.id.usage_title).setTransitionName(thisFragment.resources.getString(R.string.bdc_usage_transition_text))

                                val sharedIcon = usageView.findViewById<ImageView>(R.id.usage_icon)
                                sharedIcon.toString()
                                val sharedText = usageView.findViewById<TextView>(R.id.usage_title)

                                val fragmentManager = thisFragment.requireFragmentManager()
                                val transaction = fragmentManager.beginTransaction()
                                // Replacing root_container and adding the transaction to the back
                                // stack lets back navigation return to the report.
                                transaction.replace(R.id.root_container, usageFragment, null)
                                transaction.addToBackStack("transaction")
                                transaction.addSharedElement(sharedIcon, thisFragment.resources.getString(R.string.bdc_usage_transition_icon))
                                transaction.addSharedElement(sharedText, thisFragment.resources.getString(R.string.bdc_usage_transition_text))
                                transaction.commit()
                            }
                        }


                        usageContainer.addView(usageView)
                    }
                }
            }
        }
    }

    /**
     * Used for equipment whose noConsumptionLabel is non-empty. It shows that label in place of
     * the usage charts.
     */
    inner class NoEquipmentViewHolder(v: View) : ReportViewHolder(v) {
        val equipmentId = v.findViewById<TextView>(R.id.bdc_equipment_id)
        val noConsumptionLabel = v.findViewById<TextView>(R.id.bdc_equipment_no_com)

        override fun bind(position: Int) {
            val equipment = mDataset.get(position) as Equipment
            equipmentId.setText(equipment.id)
            noConsumptionLabel.setText(equipment.noConsumptionLabel)
        }
    }

    /**
     * Shows a plain String entry of the dataset as the message title.
     */
    inner class MessageViewHolder(v: View) : ReportViewHolder(v) {
        val messageView = v.findViewById<Ob1MessageView>(R.id.ob1_common_message_view)
        override fun bind(position: Int) {
            val title = mDataset.get(position) as String
            messageView.setTitle(title)
        }
    }

    /**
     * Fills the offer card and binds a tap on the list item to OfferLinkClick for that offer.
     */
    inner class OfferViewHolder(v: View) : ReportViewHolder(v) {
        val offerTitle : TextView = v.findViewById(R.id.bdc_offer_title)
        val listItem : Ob1ListItem = v.findViewById(R.id.cfe_status)
        val chartContainer : View = v.findViewById(R.id.bdc_segmented_icon_text_cv)
        override fun bind(position: Int) {
            val offer : Offer = mDataset[position] as Offer
            offerTitle.setText(offer.title)
            listItem.tvTitle.setText(offer.label)
            // Keeps the current typeface family and only switches it to bold.
            listItem.tvTitle.setTypeface(listItem.tvTitle.typeface, Typeface.BOLD)
            listItem.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(mContext, R.attr.icon_file_draft_edit));
            listItem.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(mContext, R.attr.default_icon_color))
            listItem.ivDrawableLeft.setVisibility(View.VISIBLE)
            listItem.showChevron(true)
            listItem.setDescription(offer.detailLabel)

            val offerLinkClick = OfferLinkClick(this@ConsumptionReportAdapter, offer)
            ClickBinder.bindClick(listItem, offerLinkClick)
        }
    }

    /**
     * Has nothing to bind, since the separator layout carries no data.
     */
    inner class SeparatorViewHolder(view: View): ReportViewHolder(view) {
        override fun bind(position: Int) {

        }

    }
}
