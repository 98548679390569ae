/*
 * Builds usage rows inside a parent view. addUsageItems inflates one row per outgoing and per
 * incoming offer info of a pass, using labels chosen by usage type, and addInternetUsageItem adds
 * a single internet row. bindOfferInfo fills each row's state capsule, state text and limitation
 * line from the included flag, value and unit, then lets activation and pass-name text overwrite
 * the limitation line. In addUsageItems, bindIncludedState runs right after bindOfferInfo and can
 * replace the state text for an included zero value, so the two calls must stay in that order.
 */
package app.nortario.handlers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util5.AppUtils
import app.util5.DateUtils2
import com.orange.care.o2.model.o2.nortario.O2DestinationUsage
import com.orange.care.o2.model.o2.nortario.O2DestinationUsageOffer
import com.orange.care.o2.model.o2.nortario.O2DestinationUsageOfferInfo
import com.orange.care.o2.model.o2.nortario.O2DestinationUsageType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1CapsuleTextView
import java.util.Locale

internal object DestinationUsageBinder {

    /**
     * Show the included (outgoing) or free (incoming) state when the usage is included with a zero value
     */
    @JvmStatic
    fun bindIncludedState(
        context: Context,
        info: O2DestinationUsageOfferInfo?,
        outgoing: Boolean,
        stateView: Ob1CapsuleTextView?,
        labelView: TextView?
    ) {
        // Nothing changes unless included is true and value equals 0; any other input leaves the
        // views as bindOfferInfo set them.
        if (info?.included == true) {
            if (info?.value == 0) {
                // The outgoing flag only picks the text: outgoing rows read included, incoming
                // rows read free, and both get a success capsule.
                if (outgoing) {
                    stateView?.setStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
                    stateView?.text = context.resources?.getString(R.string.o2_nortario_result_included)
                    labelView?.text = context.resources?.getString(R.string.o2_nortario_result_included)
                } else {
                    stateView?.setStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
                    stateView?.text = context.resources?.getString(R.string.o2_nortario_result_free)
                    labelView?.text = context.resources?.getString(R.string.o2_nortario_result_free)
                }
            }
        }
    }

    /**
     * Fills one row from one offer info. The label computed in either branch is written to both
     * stateView and labelView at the end, while limitationView may be written several times and
     * keeps the last text set.
     */
    @JvmStatic
    fun bindOfferInfo(
        context: Context,
        info: O2DestinationUsageOfferInfo,
        stateView: Ob1CapsuleTextView?,
        labelView: TextView?,
        limitationView: TextView?,
        passInfo: O2DestinationUsageOffer?
    ) {
        // Compute label
        val pass = true
        // The limitation line starts hidden on every call. Only a limitation, a connection cost or
        // a pass name below shows it again.
        limitationView?.visibility = View.GONE
        var label = ""

        // Included usage gets a success capsule and a label chosen by value: -1 ends with the pass
        // unlimited text, 0 with the pass free text, and a positive value fills the pass value
        // text with the value's string form and unitValue. Any other value, including null, leaves
        // the label empty.
        var availabilityLabel = if (info.included == true) {
            stateView?.setStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
            val value = info.value?.toInt()

            if (value == -1) {
                label = context.getString(R.string.o2_nortario_result_unlimited)

                if (pass) {
                    label = context.getString(R.string.o2_nortario_result_pass_unlimited)
                }
            }
            if (value == 0) {
                label = context.getString(R.string.o2_nortario_result_included)

                if (pass) {
                    label = context.getString(R.string.o2_nortario_result_pass_free)
                }
            }
            if (value != null && value > 0) {
                label = context.getString(R.string.o2_nortario_result_value, info.value.toString() + "", info.unitValue)

                if (pass) {
                    label = context.getString(R.string.o2_nortario_result_pass_value, (info.value).toString() + "", info.unitValue)
                }

                // Display limitations (if any)
                val limitation = info.limitation

                // Limitations are read only for positive included values. When the string holds
                // both "Fair use" and "Blocked", the blocked text wins because it is set last. A
                // limitation matching neither still shows the view with whatever text it already
                // had.
                if (limitation != null) {
                    // 2 cas possibles FAIR USE et BLOCKED
                    limitationView?.visibility = View.VISIBLE

                    if (limitation.contains("Fair use")) {
                        limitationView?.text = context.getString(R.string.o2_nortario_result_limit_fair_use)
                    }

                    if (limitation.contains("Blocked")) {
                        limitationView?.text = context.getString(R.string.o2_nortario_result_limit_blocked)
                    }
                }
            }
            label
        } else {
            // Usage that is not included gets an error capsule and the not-included label. A
            // positive value replaces that label with the out-of-offer value text, with the amount
            // passed through DateUtils2.formatAmount.
            stateView?.setStatus(Ob1CapsuleTextView.CapsuleStatus.ERROR)
            var availabilityLabel = context.getString(R.string.o2_nortario_result_not_included)

            val limitValue = info.value?.toInt()
            if (limitValue != null && limitValue > 0) {
                availabilityLabel = context.getString(R.string.o2_nortario_result_out_value,
                    DateUtils2.formatAmount(limitValue), info.unitValue)
            }

            // Whenever a connection cost is present, including zero, its Int value is shown on the
            // limitation line.
            val cost = info.connectionCost?.toInt()
            if (cost != null) {
                limitationView?.visibility = View.VISIBLE
                limitationView?.text = context.getString(R.string.o2_nortario_international_connection_cost,
                    DateUtils2.formatAmount(cost))
            }
            availabilityLabel
        }

        // Add a comment and replace dates
        if (passInfo != null) {
            // The activation message has its literal $startDate and $endDate tokens replaced by
            // each date passed through AppUtils.reformatFrenchDate with the pattern dd/MM/yyyy; a
            // missing date is passed as an empty string. Only the text is set here, and visibility
            // stays as it was.
            val activation = passInfo.activation
            if (activation != null && limitationView != null) {
                limitationView.text = activation.message?.replace("\$startDate", AppUtils.reformatFrenchDate("dd/MM/yyyy", activation.startDate ?: "")!!)?.replace("\$endDate", AppUtils.reformatFrenchDate("dd/MM/yyyy", activation.endDate ?: "")!!)
            }
        }

        // A non-null pass name overwrites any earlier limitation text with the name in
        // parentheses, e.g. "(Europe)", and shows the view; a null name leaves the line unchanged.
        if (passInfo != null) {
            var offerLabel = ""
            if (passInfo.name != null) {
                offerLabel = "(${passInfo.name})"
            }

            if (offerLabel?.isNotEmpty() == true) {
                limitationView?.text = offerLabel
                limitationView?.visibility = View.VISIBLE
            }
        }

        // Update the views
        stateView?.text = availabilityLabel
        labelView?.text = availabilityLabel
    }

    /**
     * Adds one internet row driven only by the first element of inAndOutComing. An empty list
     * adds the row with only its label set. When the list is null, the row is added with only its
     * label set.
     */
    @JvmStatic
    fun addInternetUsageItem(
        context: Context,
        inflater: LayoutInflater,
        parentView: ViewGroup,
        passInfo: O2DestinationUsageOffer?
    ) {
        // Create item
        val pass = true

        val row: View = if (pass) {
            inflater.inflate(R.layout.o2_nortario_usage_detail_item, parentView, false)

        } else {
            inflater.inflate(R.layout.o2_nortario_usage_detail_item_simple, parentView, false)
        }

        // Set row label
        var label: TextView = row.findViewById(R.id.o2_nortario_usage_detail_item_tv_label)
        label?.text = context.getString(R.string.o2_nortario_result_internet)

        // Set row state
        val stateLabel: Ob1CapsuleTextView = row.findViewById(R.id.o2_nortario_usage_detail_item_oct_state)
        val labelView: TextView = row.findViewById(R.id.o2_nortario_usage_detail_item_tv_state)
        val limitationView: TextView = row.findViewById(R.id.o2_nortario_usage_detail_item_tv_limitation)
        val inAndOutComing = passInfo?.inAndOutComing
        if (!inAndOutComing.isNullOrEmpty()) {
            // Only the first inAndOutComing entry is bound, and bindIncludedState is not applied
            // here, so an included zero value keeps the pass free text from bindOfferInfo.
            DestinationUsageBinder.bindOfferInfo(context, inAndOutComing[0], stateLabel, labelView, limitationView, passInfo)
        }
        // The row was inflated without attaching (false), so it is attached only here and is
        // appended after parentView's existing children.
        parentView.addView(row)
    }

    /**
     * Add the outgoing and incoming usage rows of the offer to the parent view
     */
    @JvmStatic
    fun addUsageItems(
        context: Context,
        inflater: LayoutInflater,
        parentView: ViewGroup,
        passInfo: O2DestinationUsageOffer?,
        usage: O2DestinationUsage
    ) {
        val pass = true

        // Compute types
        val labels = when (usage.type) {
            // The usage type picks the outgoing and incoming label pair. Any other type gives two
            // empty labels, and its rows are still added.
            O2DestinationUsageType.call -> {
                Pair(context.getString(R.string.o2_nortario_result_call_sent), context.getString(R.string.o2_nortario_result_call_received))
            }
            O2DestinationUsageType.sms -> {
                Pair(context.getString(R.string.o2_nortario_result_sms_sent), context.getString(R.string.o2_nortario_result_sms_received))
            }
            O2DestinationUsageType.mms -> {
                Pair(context.getString(R.string.o2_nortario_result_mms_sent), context.getString(R.string.o2_nortario_result_mms_received))
            }
            else -> {
                Pair("", "")
            }
        }

        // Add outgoing items
        val outgoingList = passInfo?.outGoing
        // A null outGoing list adds no outgoing rows; each entry gets its own freshly inflated
        // row.
        outgoingList?.forEach {
            // Create item
            val row: View = if (pass == true) {
                inflater.inflate(R.layout.o2_nortario_usage_detail_item, parentView, false)

            } else {
                inflater.inflate(R.layout.o2_nortario_usage_detail_item_simple, parentView, false)
            }

            // Set row label
            val labelView: TextView = row.findViewById(R.id.o2_nortario_usage_detail_item_tv_label)
            labelView?.text = labels.first

            // Customize label for outgoing calls
            if (usage.type == O2DestinationUsageType.call) {
                // Call rows refine their label from targetSupports, compared case-insensitively
                // with Locale.ROOT. "Fixes" and "Mobiles" together give the line-or-mobile text,
                // only "FIXES" gives the line text, only "mobiles" gives the mobile text, and
                // neither keeps the generic sent-call label.
                val connectionType = it.targetSupports?.firstOrNull { it.lowercase(Locale.ROOT) == "Fixes".lowercase(Locale.ROOT) }

                if (connectionType != null && it.targetSupports?.firstOrNull { it.lowercase(Locale.ROOT) == "Mobiles".lowercase(Locale.ROOT) } != null) {
                    labelView?.text = context.getString(R.string.o2_nortario_result_call_sent_to_line_or_mobile)
                } else {
                    if (it.targetSupports?.firstOrNull { it.lowercase(Locale.ROOT) == "Fixes".lowercase(Locale.ROOT) } != null) {
                        labelView?.text = context.getString(R.string.o2_nortario_result_call_sent_to_line)
                    }
                    if (it.targetSupports?.firstOrNull { it.lowercase(Locale.ROOT) == "Mobiles".lowercase(Locale.ROOT) } != null) {
                        labelView?.text = context.getString(R.string.o2_nortario_result_call_sent_to_mobile)
                    }
                }
            }

            // Set row state
            val stateLabel: Ob1CapsuleTextView = row.findViewById(R.id.o2_nortario_usage_detail_item_oct_state)
            val valueView: TextView = row.findViewById(R.id.o2_nortario_usage_detail_item_tv_state)
            val limitationView: TextView = row.findViewById(R.id.o2_nortario_usage_detail_item_tv_limitation)
            DestinationUsageBinder.bindOfferInfo(context, it, stateLabel, valueView, limitationView, passInfo)
            // This runs after bindOfferInfo so that, for an included zero value, the included text
            // replaces the pass free text on both state views.
            DestinationUsageBinder.bindIncludedState(context, it, true, stateLabel, valueView)

            parentView.addView(row)
        }

        // Add incoming items
        val incomingList = passInfo?.inComing
        // Incoming rows use the second label and get no call-target refinement.
        incomingList?.forEach {
            // Create item
            val row: View = if (pass == true) {
                inflater.inflate(R.layout.o2_nortario_usage_detail_item, parentView, false)

            } else {
                inflater.inflate(R.layout.o2_nortario_usage_detail_item_simple, parentView, false)
            }

            // Set row label
            val labelView: TextView = row.findViewById(R.id.o2_nortario_usage_detail_item_tv_label)
            labelView?.text = labels.second

            // Set row state
            val stateLabel: Ob1CapsuleTextView = row.findViewById(R.id.o2_nortario_usage_detail_item_oct_state)
            val valueView: TextView = row.findViewById(R.id.o2_nortario_usage_detail_item_tv_state)
            val limitationView: TextView = row.findViewById(R.id.o2_nortario_usage_detail_item_tv_limitation)
            DestinationUsageBinder.bindOfferInfo(context, it, stateLabel, valueView, limitationView, passInfo)
            // Passing false makes an included zero value read as free rather than included.
            DestinationUsageBinder.bindIncludedState(context, it, false, stateLabel, valueView)

            parentView.addView(row)
        }
    }
}
