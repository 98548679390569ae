/*
 * Binds one bill-history row: the date, the amount, any balance text, an accessibility description
 * for the PDF area, a status icon whose kind depends on the row's position and unpaid amount, and
 * a click on the whole row. bind reads the item at the given position from adapter.items and
 * stores it in bill. It then hands this holder to the click actions, which read bill, cid and
 * activity from it when clicked. The status icon always goes through bindIcon, which pairs each
 * payload type with a click handler. Every view found in init is dereferenced with !!, so the row
 * layout must contain all of them.
 */
package app.bill.history

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import bill.history.ui.BillListAdapter
import com.orange.care.bill.model.bill.zoom.BillHistoItem
import com.orange.care.bill.model.bill.zoom.BillTitle
import com.orange.mysosh.R
import java.io.Serializable
import kotlin.math.abs
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.CommonUi.isDarkThemeEnabled

/**
 * cid goes into analytics events, into the bill-screen intent via ContractIds and into the PDF
 * dialog arguments; activity hosts the popup and the dialog and starts the bill screen.
 */
class BillHistoItemViewHolder(
    val cid: String,
    billListRecyclerAdapter: BillListAdapter,
    v: View,
    val activity: FragmentActivity
) : BillListViewHolder(billListRecyclerAdapter, v) {
    /**
     * These views are looked up once in init so bind does not search the view tree for each row.
     * They are nullable because findViewById can return null, yet bind and bindIcon force them
     * with !!.
     */
    val viewpdfLayout: View?
    val leftLabel: TextView?
    val leftBisLabel: TextView?
    val rightLabel: TextView?
    val pdfstateIcon: ImageView?
    val pdfIcon: ImageView?
    lateinit var bill: BillHistoItem
    val rootView: View

    init {
        viewpdfLayout = v.findViewById(R.id.ll_viewpdf)
        leftLabel = v.findViewById(R.id.tv_left)
        leftBisLabel = v.findViewById(R.id.tv_left_bis)
        rightLabel = v.findViewById(R.id.tv_right)
        pdfstateIcon = v.findViewById(R.id.iv_pdf_state)
        pdfIcon = v.findViewById(R.id.iv_ico_pdf)
        rootView = v
    }

    /**
     * Expects the item at position to be a BillHistoItem with a non-null amount. bill is assigned
     * here and read later by the click actions, so a click uses whichever item was bound last.
     */
    override fun bind(position: Int) {
        val billHistoItem = adapter.items[position] as BillHistoItem
        bill=billHistoItem
        val context = adapter.context
        leftLabel!!.text =AppUtils.toLongFrenchDate(billHistoItem.date)
        // A balance counts only when it is non-null and non-zero. A positive balance picks the
        // unpaid text and a negative one the overpaid text. The amount shown is the absolute value
        // truncated to Int, so a balance of -5.9 shows as 5 under the overpaid label.
        if (billHistoItem.balance != null && billHistoItem.balance != 0.0) {
            // partially / overly paid
            leftBisLabel!!.visibility = View.VISIBLE
            leftBisLabel.text = if (billHistoItem.balance!! > 0)
                context.resources.getString(
                    R.string.bill_histo_bill_unpaid_label,
                    AppUtils.formatEuroAmount(abs(billHistoItem.balance!!).toInt(), context)
                )
            else
                context.resources.getString(
                    R.string.bill_histo_bill_surpaid_label,
                    AppUtils.formatEuroAmount(abs(billHistoItem.balance!!).toInt(), context)
                )

            // The description ends with the raw balance as Double text, so 12.7 gives "12.7"
            // rather than a formatted amount.
            viewpdfLayout!!.contentDescription = String.format(
                context.getString(R.string.acc_bill_push_twice_to_show_your_bill_with_info),
                AppUtils.toLongFrenchDate(billHistoItem.date),
                AppUtils.formatEuroAmount(billHistoItem.amount!!, context),
                billHistoItem.balance!!.toString()
            )

        } else {
            // The second label is hidden again because a recycled holder may still show it from an
            // earlier item.
            leftBisLabel!!.visibility = View.GONE
            // completely paid
            if (billHistoItem.unpaidAmount == null || billHistoItem.unpaidAmount == 0) {
                // A null or 0 unpaidAmount uses the description with the paid text; any other
                // value uses the shorter one with no status.
                viewpdfLayout!!.contentDescription = String.format(
                    context.getString(R.string.acc_bill_push_twice_to_show_your_bill_with_info),
                    AppUtils.toLongFrenchDate(billHistoItem.date),
                    AppUtils.formatEuroAmount(billHistoItem.amount!!, context),
                    context.getString(R.string.acc_bill_paid)
                )
            } else {
                viewpdfLayout!!.contentDescription = String.format(
                    context.getString(R.string.acc_bill_push_twice_to_show_your_bill),
                    AppUtils.toLongFrenchDate(billHistoItem.date),
                    AppUtils.formatEuroAmount(billHistoItem.amount!!, context)
                )
            }
        }

        rightLabel!!.text = AppUtils.formatEuroAmount(billHistoItem.amount!!, context)

        pdfIcon!!.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
        // The first row always gets the euro icon, whatever its unpaid amount. Its String payload
        // makes bindIcon attach ViewActionHandler, which opens the bill screen. In dark theme the
        // icon is tinted with default_icon_color; in light theme the filter is cleared.
        if (position == 0) {
            bindIcon(
                iconRes = AppUtils.getThemeResourceId(context, R.attr.icon_bills_euro),
                context = context,
                serializable = "Lastclick",
                contentDescription = context.resources.getString(
                    R.string.acc_display_last_bill
                ),
                tintWithAccentColor = isDarkThemeEnabled(context)
            )
        } else if (bill.unpaidAmount == null) {
            // All three icon properties are reset because the holder may be reused from a row that
            // had an icon.
            pdfstateIcon!!.setImageDrawable(null)
            pdfstateIcon.setOnClickListener(null)
            pdfstateIcon.contentDescription = null
        } else if (bill.unpaidAmount == 0) {
            // A zero unpaid amount shows the success icon with no click action and no description.
            bindIcon(
                iconRes = AppUtils.getThemeResourceId(context, R.attr.ob1_icon_s_success),
                context = adapter.context,
                serializable = null,
                contentDescription = null,
                tintWithAccentColor = false
            )
        } else {
            // Position is at least 1 here because row 0 takes the first branch, so this reads the
            // row above.
            val oneBeforeBillHistoItem = adapter.items[(position - 1).coerceAtLeast(0)] as BillHistoItem
            // The info icon is shown only when the previous row has a non-zero balance. Otherwise
            // the icon, its listener and its description are cleared.
            if (oneBeforeBillHistoItem.balance != null && oneBeforeBillHistoItem.balance != 0.0) {
                // The same BillTitle instance is bound at once and filled in below.
                // ClickActionHandler keeps the reference and reads title and label only when
                // clicked.
                val billTitle = BillTitle()
                bindIcon(
                    iconRes = AppUtils.getThemeResourceId(context, R.attr.ob1_icon_s_info),
                    context = context,
                    serializable = billTitle,
                    contentDescription = context.resources.getString(
                        R.string.acc_display_info_bill
                    ),
                    tintWithAccentColor = false
                )
                billTitle.title =
                    context.resources.getString(
                        R.string.bill_histo_popup_title,
                        AppUtils.toLongFrenchDate(bill.date)
                    )
                // A positive unpaidAmount picks the unpaid text. A negative one picks the overpaid
                // text with the sign dropped, so -20 shows as 20.
                if (bill.unpaidAmount != null && bill.unpaidAmount != 0) {
                    if (bill.unpaidAmount!! > 0)
                        billTitle.label = context.resources.getString(
                            R.string.bill_histo_popup_unpaid_label,
                            AppUtils.formatEuroAmount(bill.unpaidAmount!!, context)
                        )
                    else
                        billTitle.label = context.resources.getString(
                            R.string.bill_histo_popup_surpaid_label,
                            AppUtils.formatEuroAmount(abs(bill.unpaidAmount!!), context)
                        )
                }
                bindIcon(
                    iconRes = AppUtils.getThemeResourceId(context, R.attr.ob1_icon_s_info),
                    context = context,
                    serializable = billTitle,
                    contentDescription = context.resources.getString(
                        R.string.acc_display_info_bill
                    ),
                    tintWithAccentColor = false
                )
            } else {
                pdfstateIcon!!.setImageDrawable(null)
                pdfstateIcon.setOnClickListener(null)
                pdfstateIcon.contentDescription = null
            }
        }

        // The action keeps this holder and reads bill only when clicked, so it always uses the
        // item bound last.
        ClickBinder.bind(rootView, BillPdfDownloadAction(this))
    }

    /**
     * Sets icon, click action, tint and description on pdfstateIcon together so no property is
     * left over from a previous row, then re-tints pdfIcon. context must be non-null because the
     * pdfIcon tint always forces it with !!.
     */
    fun bindIcon(
        iconRes : Int,
        context: Context?,
        serializable: Serializable?,
        contentDescription: String?,
        tintWithAccentColor: Boolean
    ) {
        pdfstateIcon!!.apply {
            // A BillTitle binds the info popup and a String binds opening the bill screen. Any
            // other value, including null, clears the click action.
            if (serializable is BillTitle) {
                ClickBinder.bind(this, ClickActionHandler(0, this@BillHistoItemViewHolder, serializable))
            } else if (serializable is String) {
                ClickBinder.bind(this, ViewActionHandler(this@BillHistoItemViewHolder, 0))
            } else {
                setOnClickListener(null)
            }
            setImageResource(iconRes)
            // When tintWithAccentColor is true, dark theme selects default_icon_color and light
            // theme selects colorAccent. When it is false, any earlier filter is removed.
            if (tintWithAccentColor) {
                setColorFilter(
                    AppUtils.getThemeColor(
                        context!!, when(isDarkThemeEnabled(context)) {
                            true -> R.attr.default_icon_color
                            false -> R.attr.colorAccent
                        }
                    )
                )
            } else {
                clearColorFilter()
            }
            // A null description clears the previous row's one.
            this.contentDescription = contentDescription
        }
        pdfIcon!!. setColorFilter(
            AppUtils.getThemeColor(
                context!!,
                R.attr.default_icon_color
            )
        )
    }
}
