/*
 * Shows the paper-bill modification screen for one contract. After the activity is created, it
 * reads the contract id from the fragment arguments and looks up that contract's client in
 * EvvaLorClientRegistry. It then fills the subtitle, message, title, bullet list and action button
 * from the client's format data. The button asks the view model to change paper billing for the
 * contract. onCreateView sets the progress text shown until setContentShown reveals the filled
 * layout, and onResume records a page view.
 */
package app.billdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import analytics4.AnalyticsTracker
import billing.EvvaLorClientRegistry
import app.config4.UrlResolver
import app.util5.ContractIds
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

class UnsubscribeHomeFragment : IcsProgressFragment() {
    /**
     * Set in onActivityCreated, then read by the button listener and by page tracking in onResume,
     * which runs later in the lifecycle.
     */
    @JvmField
    var billId: String? = null

    val viewModel: EvvaLorViewModel by viewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(getString(R.string.bill_modify))
        // Associate added fragment to selected bill
        billId = ContractIds.getContractIdFromBundle(arguments)
        setContentView(R.layout.fragment_unsubscribe_home)
        // Both the contract id and the registry result are asserted non-null, so a missing id or
        // unregistered client throws here before any content is shown.
        val restitutionEvvaLor = EvvaLorClientRegistry.getClient(billId!!)!!
        val evvaLorRestitution = restitutionEvvaLor.evvaLor
        val format = evvaLorRestitution?.format
        val title = format?.title
        if (title != null) {
            (activity as SinglePaneActivity?)!!.setSubtitleText(title)
        }
        val buttonState = format?.button
        val terminate = buttonState?.paperBill
        val subtitle = terminate?.modificationsHeader
        // if subtitle not send -> hide the container
        val tv_subtitle = requireView().findViewById<TextView>(R.id.fragment_unsubscribe_home_tv_message)
        if (subtitle == null) { tv_subtitle.visibility = View.GONE } else { tv_subtitle.visibility = View.VISIBLE; tv_subtitle.text = subtitle }
        //title
        val tvTitle = requireView().findViewById<TextView>(R.id.fragment_unsubscribe_home_tv_title)
        // An absent paperBill section leaves the title empty rather than keeping the layout's
        // text.
        tvTitle.text = if (terminate == null) "" else terminate.title
        // list items
        val listItem = requireView().findViewById<LinearLayout>(R.id.labelItems)
        // Horizontal padding applied to both sides of every bullet.
        val mw = resources.getDimensionPixelSize(R.dimen.layout_margin_15_27)
        terminate?.labelItems?.forEachIndexed{ index, element ->
            //creating view
            val item = View.inflate(context, R.layout.bill_segmented_bullet, null)
            //setting text
            (item.findViewById<TextView>(R.id.tv_bullet)).text = element
            //setting padding
            val m = requireContext().resources.getDimensionPixelSize(R.dimen.layout_margin_16)
            // Only the first bullet gets top padding, separating the list from the text above;
            // with three items the first is padded (mw, m, mw, 0) and the other two (mw, 0, mw,
            // 0).
            if (index == 0) { item.setPadding(mw, m, mw, 0) } else { item.setPadding(mw, 0, mw, 0) }
            // displaying
            listItem.addView(item)
        }
        // button
        terminate?.buttonLabel?.let { itemValue -> (requireView().findViewById<android.widget.Button>(R.id.bt_resilier).apply { text = itemValue
                // The label and this listener are applied only when buttonLabel is non-null; the
                // click requests the change with true for the stored contract id.
                setOnClickListener { viewModel.changePaperBill(billId!!, true) }
        })
        }
        // Called last so the content replaces the progress view only once every view is filled.
        setContentShown(true, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // The custom progress text is applied only when the parent created a view containing it.
        if (v != null) {
            val textView = v.findViewById<TextView>(R.id.progress_text)
            textView.setText(R.string.bill_terminate_in_progress)
            textView.visibility = View.VISIBLE
        }
        return v
    }

    /**
     * billId is already set here because onActivityCreated precedes onResume.
     */
    override fun onResume() {
        super.onResume()
        // the tracking id depends on the app flavor
        AnalyticsTracker.trackPage(312, null, "souscription_facture_papier", "factures", null, billId, if (UrlResolver.useSoshTheme) "ALT_BRAND_TRACKING_ID" else "OEM_TRACKING_ID", null)
    }
}
