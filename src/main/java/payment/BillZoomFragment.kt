/*
 * Shows the detail of one bill and its contract, and switches to an error screen when asked.
 * onCreate takes the bill from the arguments and resolves the contract and billing account id.
 * onResume falls back to the repository's cached bill, renders it if present, and then starts a
 * fresh load whose result goes to BillResultHandler2. showBill rebuilds the whole screen on each
 * call: header and tracking, the nested aggregation levels 2 to 5 as inflated rows, then the
 * total, bot box, PDF button, proof-of-residence Compose view and push detail. Rows are inflated
 * with the inflater kept in onCreateView, so showBill must run after it.
 */
package payment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.bills.BillViewModel
import app.config4.UrlResolver
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.ContractIds
import app.util5.NetworkState
import app.util5.capitalize
import app.util5.CommonUi.isDarkThemeEnabled
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.stat.model.Param
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1DialogMessageView
import com.orange.ob1.ui.Ob1LinkButton
import analytics4.AnalyticsTracker
import session.AppSession
import session.getContractsViewModel
import session.billsRepository
import app.bill.payment.AppointmentActionHandler
import app.bill.payment.BillActionLambda
import app.bill.payment.BillBotLinkClickAction
import app.bill.payment.BillLinkClickListener
import app.bill.payment.BillLinkTapListener
import app.bill.payment.BillResultHandler2
import app.bill.payment.ProofOfResidenceContent
import app.o2.actions.FunctionObserver

class BillZoomFragment : IcsProgressFragment() {

    /**
     * Assigned in onCreateView. Every row in showBill is inflated with it, so calling showBill
     * earlier throws an uninitialized lateinit error.
     */
    private lateinit var layoutInflater: LayoutInflater

    /**
     * Set from the "BILL_KEY" argument in onCreate, or from the repository in onResume when that
     * argument is missing. onResume calls showBill only when this is non-null, yet showBill still
     * reads it through safe calls.
     */
    var bill: BillsAndPayment? = null
    /**
     * Looked up in onCreate from the resolved cid. When no contract matches, the header line
     * becomes " - " plus the formatted empty number, and tracking gets a null cid.
     */
    var contract: ContractItem? = null

    /**
     * These three are bound by showBill right after it inflates bill_zoom_layout. After showError
     * swaps in the error layout, they point to detached views until showBill runs again.
     */
    private lateinit var llContainerDetails: LinearLayout
    private lateinit var btDownloadPdf: Button
    private lateinit var proofOfResidenceLink: ComposeView

    /**
     * True means the generic event has not been sent yet; sendTracking clears it on the first
     * call.
     */
    var trackingSent = true

    /**
     * billingAccountId is set in onCreate, so it is in place before onResume starts any load.
     */
    private val viewModel: BillViewModel by viewModels()

    /**
     * Defaults are used when a value is null or empty. For example, title "" with description
     * "Timeout" shows the generic bill error title over "Timeout". When there is no network, both
     * are replaced by the unreachable texts, even if valid values were given.
     */
    fun showError(title: String?, description: String?) {
        setContentView(R.layout.fragment_generic_error)

        // Looked up only after setContentView so that the error layout's view exists.
        val errorView = requireView().findViewById<com.orange.ob1.ui.Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)

        var errorTitle = getString(R.string.bill_error_title)
        if (!title.isNullOrEmpty()) {
            errorTitle = title
        }

        var errorDescription = getString(R.string.bill_generic_error)
        if (!description.isNullOrEmpty()) {
            errorDescription = description
        }

        if (!NetworkState.isConnected()) {
            errorTitle = getString(R.string.bill_error_title_network_unreacheable)
            errorDescription = getString(R.string.bill_error_content_unreacheable)
        }

        errorView.tvTitle.text = errorTitle
        errorView.tvSimpleDescription.text = errorDescription
        setContentShown(true, true)
    }

    /**
     * Each call re-inflates the layout and rebuilds every row, so calling it again after a reload
     * redraws the screen and does not append duplicates.
     */
    fun showBill() {
        setContentShown(true, true)

        // The cast throws if the host activity is not a BottomNavigationActivity.
        val actHost = requireActivity() as BottomNavigationActivity

        // The date may be null; it is passed to toLongFrenchDate as is.
        val date = bill?.lastBill?.date
        val headerDateTitle = getString(R.string.bill_histo_popup_title, AppUtils.toLongFrenchDate(date))
        actHost.title = headerDateTitle
        actHost.setHomeAsBackAction()

        // Must come before every findViewById below, since those ids belong to this layout.
        setContentView(R.layout.bill_zoom_layout)

        // Sent on every showBill call, so each resume that has a bill records the page again.
        AnalyticsTracker.trackPage(
            296,
            "zoom_detail",
            "zoom_facture",
            "facture",
            "information_facture",
            contract?.cid,
            if (UrlResolver.useSoshTheme) "YQLXlPCi" else "aLryA0au",
            null
        )

        llContainerDetails = requireView().findViewById(R.id.zoom_details)
        btDownloadPdf = requireView().findViewById(R.id.zoom_download_pdf)
        proofOfResidenceLink = requireView().findViewById(R.id.zoom_proof)

        // Contract infos
        requireView().findViewById<TextView?>(R.id.zoom_contract_name)?.let {
            // For example, offerName "forfait" with a number gives "Forfait - " followed by the
            // formatted number. A missing offer leaves just " - " and the number.
            val contractName = contract?.offerName?.capitalize() ?: ""
            val number = contract?.telco?.publicNumber.orEmpty()
            val nameNum = StringBuilder(contractName).append(" - ").append(AppUtils.formatPhoneNumber(number))
            it.text = nameNum.toString()
        }

        llContainerDetails.removeAllViews()

        // XXX Bill data
        for ((level2Index, level2) in bill?.lastBill?.aggregationLevel2.orEmpty().withIndex()) {

            // Only the first level-2 block is drawn without a top margin, so it sits flush with
            // the top of the container.
            val isFirstAgg2 = level2Index == 0

            // AGG 2
            var aggLevel2View = layoutInflater.inflate(R.layout.bill_zoom_item_agg2_title, llContainerDetails, false)
            llContainerDetails.addView(aggLevel2View)

            val titleText = level2.titleDetail ?: level2.title

            // inflate(..., parent, false) gives the row layout params of the parent's type, so
            // this cast works. The params are edited in place before the first layout pass.
            val aggregationParams = aggLevel2View.layoutParams as ViewGroup.MarginLayoutParams

            // Bottom margin only when there are sub-levels
            val marginBot = if (level2.aggregationLevel3.orEmpty().isNotEmpty()) aggregationParams.bottomMargin else 0
            // aggregate top margin only for other blocks than first one
            val marginTop: Int = if (isFirstAgg2) 0 else aggregationParams.topMargin
            // For example, a first block with level-3 children keeps its XML bottom margin and
            // gets top 0. A later block without children keeps its XML top margin and gets bottom
            // 0.
            aggregationParams.setMargins(aggregationParams.leftMargin, marginTop, aggregationParams.rightMargin, marginBot)

            aggLevel2View.findViewById<TextView>(R.id.zoom_aggr2_title).let {
                it.text = titleText?.capitalize()
                // An empty content description is set when there is no accessible title.
                it.contentDescription = level2.accessibleTitleDetail ?: ""
            }
            aggLevel2View.findViewById<TextView>(R.id.zoom_aggr2_title_price).text = AppUtils.formatEuroAmount(level2.includingTaxesAmount, requireContext())

            // AGG 3
            for ((level3Index, level3) in level2.aggregationLevel3.orEmpty().withIndex()) {

                // lastIndex of a non-empty list is size - 1, so the check is true only for its
                // final element.
                val isLastOfLevel3 = level3Index == level2.aggregationLevel3?.lastIndex

                // AGG 4
                for ((level4Index, level4) in level3.aggregationLevel4.orEmpty().withIndex()) {

                    val isLastOfLevelFour = level4Index == level3.aggregationLevel4?.lastIndex

                    // The same variable is reused for each kind of row. Every earlier row has
                    // already been added, so overwriting the reference loses nothing.
                    aggLevel2View = layoutInflater.inflate(R.layout.bill_zoom_item_agg4_sub_title, llContainerDetails, false)
                    llContainerDetails.addView(aggLevel2View)

                    val subTitle = level4.subtitle
                    if (subTitle != null) {
                        aggLevel2View.findViewById<TextView>(R.id.zoom_aggr4_sub_title).text = subTitle.capitalize()
                    } else {
                        // Hidden rather than left blank, so a level-4 group without a subtitle
                        // takes no vertical space.
                        aggLevel2View.findViewById<TextView>(R.id.zoom_aggr4_sub_title).visibility = View.GONE
                    }

                    // AGG 5
                    for ((level5Index, level5) in level4.aggregationLevel5.orEmpty().withIndex()) {

                        val isLastOfLevel5 = level5Index == level4.aggregationLevel5?.lastIndex
                        // Despite the name, this only zeroes the bottom margin of the last invoice
                        // row in a level-4 group. With one level-3 entry, that entry is the last;
                        // with several, the size check is true. For example, 3 level-3 entries at
                        // index 0 give true for the last level-5 row.
                        val needDivider = isLastOfLevel5 && (isLastOfLevel3 || (level2.aggregationLevel3?.size ?: 0) > 1)

                        aggLevel2View = layoutInflater.inflate(R.layout.bill_zoom_item_agg5_invoice, llContainerDetails, false)
                        // A null invoiced label leaves the text empty.
                        aggLevel2View.findViewById<TextView>(R.id.zoom_aggr5_invoice).text = level5.invoiced?.capitalize()

                        if (needDivider) {
                            // Aggregate margin
                            val aggregationParams = aggLevel2View.layoutParams as ViewGroup.MarginLayoutParams
                            aggregationParams.setMargins(aggregationParams.leftMargin, aggregationParams.topMargin, aggregationParams.rightMargin, 0)
                        }

                        // Amount priority: a numeric amount is formatted in euros, otherwise
                        // amountDetail is shown verbatim, otherwise the field is hidden. For
                        // example, amount null with amountDetail "Inclus" shows "Inclus".
                        val amount = level5.amount
                        if (amount != null) {
                            aggLevel2View.findViewById<TextView>(R.id.zoom_aggr5_amount).text = AppUtils.formatEuroAmount(amount, requireContext())
                        } else {
                            if (level5.amountDetail != null) {
                                aggLevel2View.findViewById<TextView>(R.id.zoom_aggr5_amount).text = level5.amountDetail
                            } else {
                                aggLevel2View.findViewById<TextView>(R.id.zoom_aggr5_amount).visibility = View.GONE
                            }
                        }

                        llContainerDetails.addView(aggLevel2View)
                    }

                    // Inflated for every level-4 group but added only when an explanation link
                    // exists.
                    aggLevel2View = layoutInflater.inflate(R.layout.bill_zoom_item_agg4_explanation_link, llContainerDetails, false)

                    level4.explanationLink?.let { explanationLink ->
                        aggLevel2View.findViewById<Ob1LinkButton>(R.id.zoom_aggr4_explanation_link).let {
                            it.text = explanationLink.button
                            it.setOnClickListener(BillLinkClickListener(explanationLink, this))
                        }

                        llContainerDetails.addView(aggLevel2View)
                    }

                    // Agg 3 Support
                    if (isLastOfLevelFour) {
                        aggLevel2View = layoutInflater.inflate(R.layout.bill_zoom_item_agg3_support, llContainerDetails, false)
                        level3.support?.let { support ->
                            aggLevel2View.findViewById<Ob1DialogMessageView>(R.id.zoom_aggr3_support).let {
                                it.setInfos(support.title, support.explanation, support.supportLink?.button)
                                support.icon?.let { icon ->
                                    var resImg: Drawable? = null
                                    // Only "icon-rewards" maps to a drawable, resolved through a
                                    // theme attribute. Any other icon string passes null to
                                    // setImage.
                                    if (icon == "icon-rewards") {
                                        val iconId =
                                            AppUtils.getThemeResourceId(requireActivity(), R.attr.icon_rewards)
                                        resImg = ContextCompat.getDrawable(requireContext(), iconId)
                                    }
                                    it.setImage(resImg)
                                }
                                // The panel is clickable only when the support has a link.
                                support.supportLink?.let { supportLink ->
                                    it.setOnClick(BillLinkTapListener(supportLink, this))
                                }
                            }

                            llContainerDetails.addView(aggLevel2View)
                        }
                    }

                    // Add divider only if necessary
                    if (!isLastOfLevelFour || ((level2.aggregationLevel3?.size ?: 0) > 1 && !isLastOfLevel3)) {
                        // Add ------- separator
                        aggLevel2View = layoutInflater.inflate(R.layout.divider_ob1, llContainerDetails, false)

                        // Set margin to ob1_dimen_15
                        val spacerMarginRes = resources.getDimension(R.dimen.ob1_dimen_15).toInt()
                        val spacerMarginParams = aggLevel2View.layoutParams as ViewGroup.MarginLayoutParams
                        spacerMarginParams.setMargins(spacerMarginRes, spacerMarginRes, spacerMarginRes, spacerMarginRes)

                        llContainerDetails.addView(aggLevel2View)
                    }
                }
            }
        }

        // Set total price
        val billAmount = bill?.lastBill?.amount ?: 0
        // A missing amount is shown as a formatted zero.
        getView()?.findViewById<TextView>(R.id.zoom_total_price)?.text = AppUtils.formatEuroAmount(billAmount, requireContext())

        // XXX Djingo
        bill?.lastBill?.bot?.let { bot ->
            // Djingo detected
            getView()?.findViewById<LinearLayout>(R.id.django_box)?.visibility = View.VISIBLE

            getView()?.findViewById<TextView>(R.id.django_question)?.text = bot.text
            getView()?.findViewById<Button>(R.id.djingo_action)?.let {
                it.text = bot.button
                // The handler's invoke is wrapped by method reference as the click callback.
                ClickBinder.bind(it, View.OnClickListener(BillBotLinkClickAction(bot, this)::invoke))
            }
        }

        // XXX Download PDF
        val hrefPdf = bill?.lastBill?.hrefPdf
        // The button is shown only when the bill has a PDF link.
        if (hrefPdf != null) {
            btDownloadPdf.visibility = View.VISIBLE
            ClickBinder.bind(btDownloadPdf, View.OnClickListener(BillActionLambda(0, hrefPdf, this)::invoke))
        } else {
            btDownloadPdf.visibility = View.GONE
        }

        val proofOfResidence = bill?.proofOfResidence
        if (proofOfResidence != null) {
            proofOfResidenceLink.visibility = View.VISIBLE
            // The theme is read once here and passed into the composable as a plain value. A theme
            // change shows only after showBill runs again.
            val darkTheme = isDarkThemeEnabled(requireContext())
            // ProofOfResidenceContent is built with the fragment and then invoked as the
            // composable body.
            proofOfResidenceLink.setContent { ProofOfResidenceContent(darkTheme, proofOfResidence, this)() }
        } else {
            proofOfResidenceLink.visibility = View.GONE
        }

        // XXX Push detail
        bill?.lastBill?.pushDetail?.let { pushDetail ->
            // show section
            getView()?.findViewById<LinearLayout>(R.id.push_detail)?.visibility = View.VISIBLE

            // Title, description and button each reveal their own view only when their value is
            // present.
            pushDetail.title?.let { titleText ->
                getView()?.findViewById<TextView>(R.id.zoom_push_detail_tv_title)?.let {
                    it.text = titleText
                    it.visibility = View.VISIBLE
                }
            }

            pushDetail.description?.let { description ->
                getView()?.findViewById<TextView>(R.id.zoom_push_detail_tv_desc)?.let {
                    it.text = description
                    it.visibility = View.VISIBLE
                }
            }

            pushDetail.button?.let { button ->
                getView()?.findViewById<Button>(R.id.zoom_push_detail_bt_action)?.let {
                    it.text = button
                    it.visibility = View.VISIBLE
                }

                // The action becomes clickable only when both the button text and pushLink are
                // present.
                pushDetail.pushLink?.let { link ->
                    getView()?.findViewById<Button>(R.id.zoom_push_detail_bt_action)?.let { button ->
                        ClickBinder.bind(button, View.OnClickListener(AppointmentActionHandler(link, this, 0)::invoke))
                    }
                }
            }
        }
    }

    /**
     * Only a call made while trackingSent is true sends the event. Later calls do nothing unless
     * the flag is set back to true.
     */
    fun sendTracking(baseParams: ArrayList<Param>?) {
        if (trackingSent) {
            trackingSent = false

            AppSession.analyticsTracker.sendEvent(
                AnalyticsTracker.EventCategory.GENERIC,
                contract?.cid,
                AnalyticsTracker.EventStatus.OK,
                baseParams,
                null
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An unchecked nullable cast: a missing argument leaves bill null for onResume to fill.
        bill = arguments?.getSerializable("BILL_KEY") as BillsAndPayment?

        var cid = ContractIds.getContractIdFromBundle(arguments)
        // When the arguments carry no contract id, the currently selected contract is used. The
        // same cid then drives both the view model's billing account id and the contract lookup.
        if (cid == null) {
            cid = AppSession.getContractsViewModel().selectedCid
        }
        viewModel.billingAccountId = cid

        // XXX Contract number
        contract = AppSession.getContractsViewModel().findContractItem(cid)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept for showBill, which can also run long after this callback returns.
        layoutInflater = inflater
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Falls back to the repository's cached bill for the contract. That bill stays null when
        // the contract or its cid is missing.
        if (bill == null) {
            bill = contract?.cid?.let { AppSession.billsRepository(it).billsAndPayment }
        }

        if (bill != null) {
            // A bill that is already known is rendered at once, before the reload below finishes.
            showBill()
        }

        // The load starts whether or not a bill was already shown. Its result goes to
        // BillResultHandler2. The load swaps in a new LiveData, so the previous resume's observer
        // is removed first.
        viewModel.billsAndPaymentLiveData.removeObservers(viewLifecycleOwner)
        viewModel.loadBillsAndPayment(true)
        viewModel.billsAndPaymentLiveData.observe(viewLifecycleOwner, FunctionObserver(BillResultHandler2(this, 0)))
    }
}
