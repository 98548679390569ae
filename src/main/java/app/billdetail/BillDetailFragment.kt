/*
 * Shows a form for choosing one bill detail level, then either sends the choice to the server or
 * passes it on to a subscription step. When the fragment's activity is created, it reads the
 * contract id and an optional SubscriptFE from its arguments. It takes the BillDetail from that
 * subscription, or else from the registry client, and inflates one row per Item into the content
 * layout. Row clicks record selectedItem and enable the validate button, and submit, reached
 * through the dialog callback, then uses selectedItem. Whether a subscription is present picks the
 * flow in the layout setup, in submit and in the tracked page name.
 */
package app.billdetail

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.IntentFactory
import app.config4.UrlResolver
import app.util5.ContractIds
import analytics4.AnalyticsTracker
import billing.EvvaLorClientRegistry
import com.google.gson.JsonObject
import com.orange.care.evvalor.model.BillDetail
import com.orange.care.evvalor.model.Item
import com.orange.care.evvalor.model.SubscriptFE
import com.orange.care.evvalor.ui.BillParamNotifActivity
import com.orange.care.core.ui.FragmentHost
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.NavigationClickListener
import com.orange.ob1.ui.ValidateClickListener
import kotlinx.coroutines.launch
import parentalcontrol2.ScreenAdviceResultListener

class BillDetailFragment : FragmentHost(), DialogInterface.OnClickListener {

    /**
     * Shared with submit, which reads selectedId and launches the upload in this ViewModel's
     * scope.
     */
    val viewModel : EvvaLorViewModel by viewModels()

    var billId : String? = null
    /**
     * Holds the chosen Item. It is set from the activated item while rows are built and replaced
     * on each row click.
     */
    var selectedItem: Item? = null
    var validateButton: Button? = null
    var subscription : SubscriptFE? = null

    /**
     * Kept in row order so RadioClickListener can map a clicked button back to its Item by index.
     */
    var radioButtons : ArrayList<AppCompatRadioButton> = ArrayList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(R.string.bill_modify)
        billId = ContractIds.getContractIdFromBundle(arguments)
        // Stored on the ViewModel so submit can check it before uploading.
        viewModel.selectedId = billId
        arguments?.let {
            subscription = it.getSerializable("SubscriptFE") as SubscriptFE?
        }
        requireActivity().supportInvalidateOptionsMenu()
        setContentView(R.layout.fragment_bill_detail_form)
        view?.let { v ->
            // Cancel
            v.findViewById<Button>(R.id.bt_cancel)
                    .setOnClickListener(NavigationClickListener(this, 1))
            // Items
            val billDetail: BillDetail? = if (subscription != null) {
                // In the subscription flow the validate button is relabelled and left enabled,
                // whereas the other flow disables it until a row is clicked.
                val detail = subscription!!.billDetail
                v.findViewById<Button>(R.id.bt_validate).setText(R.string.bill_continue)
                detail
            } else {
                // Without a subscription, billId, its registry client and that client's evvaLor
                // must all be non-null here, or the non-null assertions throw.
                val detail = EvvaLorClientRegistry.getClient(billId!!)!!.evvaLor!!.billDetail
                v.findViewById<View>(R.id.bt_validate).setEnabled(false)
                detail
            }
            if (billDetail != null) {
                val sectionTitle = v.findViewById<TextView>(R.id.billDetailSectionTitle)
                val sectionComment = v.findViewById<TextView>(R.id.billDetailSectionComment)
                val activity = activity as SinglePaneActivity?
                activity!!.setSubtitleText(billDetail.title)
                if (!TextUtils.isEmpty(billDetail.sectionTitle))
                    sectionTitle.text = billDetail.sectionTitle
                else
                    sectionTitle.visibility = View.GONE
                if (!TextUtils.isEmpty(billDetail.sectionComment))
                    sectionComment.text = billDetail.sectionComment
                else
                    sectionComment.visibility = View.GONE
                val items = billDetail.items
                val content = v.findViewById<LinearLayout>(R.id.billDetailContent)
                val layoutInflater = LayoutInflater.from(context)
                // Reset before building so each button's index equals its item's index in items.
                radioButtons = ArrayList()
                for (item in items) {
                    // "6" is tested before "10", so a title such as "106" gets detailled, and a
                    // title with neither, such as "3", gets basic. The type only feeds the view
                    // tags below.
                    val type = when {
                        item.title?.contains("6") ?: false -> "detailled"
                        item.title?.contains("10") ?: false -> "full"
                        else -> "basic"
                    }
                    val itemView = layoutInflater.inflate(R.layout.segmented_bill_detail_item, null)
                    val titleView = itemView.findViewById<TextView>(R.id.title)
                    titleView.tag = "ttl_${type}_bill"
                    titleView.text = item.title
                    val labelView = itemView.findViewById<TextView>(R.id.label)
                    labelView.text = item.label
                    labelView.tag = "dsc_${type}_bill"
                    val subLabelView = itemView.findViewById<TextView>(R.id.subLabel)
                    if (!TextUtils.isEmpty(item.subLabel)) {
                        subLabelView.text = item.subLabel
                    } else {
                        subLabelView.visibility = View.GONE
                    }
                    val radioButton = itemView.findViewById<AppCompatRadioButton>(R.id.radio).apply {
                        radioButtons.add(this)
                        // Only isActivated == true checks the button; a null or false flag leaves
                        // it unchecked.
                        this.isChecked = item.isActivated == true
                        tag = "ico_${type}_bill"
                        // If several items are activated, the last one in items ends up as
                        // selectedItem.
                        if (item.isActivated == true) {
                            selectedItem = item
                        }
                    }
                    // One listener serves both the row and its AppCompatRadioButton, so tapping anywhere on the row
                    // selects that item.
                    val listener = RadioClickListener(radioButton, items)
                    radioButton.setOnClickListener(listener)
                    itemView.setOnClickListener(listener)
                    content.addView(itemView)
                }
                // Attached only after every row exists, so each button in the finished list gets
                // the listener.
                for (button in radioButtons)
                    button.setOnCheckedChangeListener(ExclusiveCheckListener(this@BillDetailFragment))
            }
            // Validate
            validateButton = v.findViewById<Button>(R.id.bt_validate)
            validateButton?.setOnClickListener(ValidateClickListener(this, 1))
        }
        setContentShown(true, true)
    }

    /**
     * Every dialog button leads to submit, because which is not inspected.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        submit()
    }

    fun submit() {
       // In the subscription flow, the chosen value is written into the subscription and handed to
       // BillParamNotifActivity. The current activity is then finished, so going back does not
       // return to this form.
       subscription?.let {
           it.detail = selectedItem!!.value
           val intent = IntentFactory.createIntent(context,
                           BillParamNotifActivity::class.java, billId)
           intent.putExtra("SubscriptFE", it)
           startActivity(intent)
           requireActivity().finish()
       } ?: run {
           // In the other flow, the request body is a JSON object with a single detail property
           // holding the chosen item's value.
           val requestBody = JsonObject()
           requestBody.addProperty("detail",
                   selectedItem!!.value)
           requestBody.toString()
           val evvaLorViewModel = viewModel
           val content = requestBody.toString()
           // The request is only sent once a contract id is known
           val contractId = evvaLorViewModel.selectedId
           if (contractId != null) {
               evvaLorViewModel.viewModelScope.launch {
                   evvaLorViewModel.uploadEvvaLor(contractId, content)
               }
           }
           // The evvaLor result is observed on the view lifecycle, and the content is set to not
           // shown while the upload runs.
           viewModel.evvaLor.observe(viewLifecycleOwner, ScreenAdviceResultListener(this, 1))
           setContentShown(false, true)
       }
    }

    override fun onResume() {
        super.onResume()
        // The page name depends on the flow and the cloud status string depends on the theme flag,
        // giving four combinations in all.
        if (subscription != null) {
            val cloudStatus = if (UrlResolver.useSoshTheme) "XrpClJXG" else "cPz1YC0Z"
            AnalyticsTracker.trackPage(312,
                    null,
                    "formulaire_souscription_facture_electronique_etape_1",
                    "factures",
                    null,
                    billId,
                    cloudStatus,
                    null)
        } else {
            val cloudStatus = if (UrlResolver.useSoshTheme) "aLb3OE8Y" else "HseOLpNQ"
            AnalyticsTracker.trackPage(312,
                    null,
                    "modifier_parametres_facture_detail",
                    "factures",
                    null,
                    billId,
                    cloudStatus,
                    null)
        }
    }

    inner class RadioClickListener(
        val radio: AppCompatRadioButton,
        val items : List<Item>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The index only matches items because radioButtons is rebuilt in item order with
            // exactly one AppCompatRadioButton per item; a button from an earlier build would give -1 and throw.
            val index = radioButtons.indexOf(radio)
            selectedItem = items[index]
            // Checked explicitly here so that a tap on the row itself, not only on the button,
            // also checks it.
            radio.isChecked = true
            // Clicking any row enables validate, which the non-subscription flow disabled at
            // setup.
            validateButton!!.isEnabled = true
        }
    }
}
