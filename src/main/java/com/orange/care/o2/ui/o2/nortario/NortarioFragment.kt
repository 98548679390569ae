/*
 * Shows what a contract's line costs and includes for one origin and destination country pair. The
 * origin and destination codes come from saved state or arguments, and the view model fetches the
 * destination data for them. Each successful result rebuilds the whole result layout: country
 * rows, line label or tabs, the roaming section, and the international mobile and home sections.
 * Roaming, mobile and home cards are filled through addFlagMessage, addUsageDetail and
 * addSuggestedPasses. Many public fields (containers, tabs, scroll view, destinationInfos) are
 * reassigned during that rendering and read by the click handlers, which are built with this
 * fragment.
 */
package com.orange.care.o2.ui.o2.nortario

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayout
import com.orange.care.core.model.Survey
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.o2.model.o2.nortario.O2Country
import com.orange.care.o2.model.o2.nortario.O2DestType
import com.orange.care.o2.model.o2.nortario.O2DestinationInfosInternationalItem
import com.orange.care.o2.model.o2.nortario.O2DestinationInfosResponse
import com.orange.care.o2.model.o2.nortario.O2DestinationUsage
import com.orange.care.o2.model.o2.nortario.O2DestinationUsageType
import com.orange.care.o2.model.o2.nortario.O2EditoSuggestedElement
import com.orange.care.o2.model.o2.nortario.O2EditoUsages
import com.orange.care.o2.model.o2.nortario.O2FlagInfo
import com.orange.care.o2.model.o2.nortario.O2FlagInfoType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1CapsuleTextView
import com.orange.ob1.ui.Ob1ComplementaryMessageViewExpandable
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1PassItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import com.orange.ob1.utils.Ob1UIUtils
import app.util5.CommonUi
import app.util5.ContractIds
import app.util5.bind
import app.config4.RemoteConfig
import app.net2.ApiUtils
import app.offer.O2ViewModel
import app.appointment.model.ApiResult2
import app.nortario.handlers.AddOptionClickAction
import app.nortario.handlers.ChangeCountriesClickAction
import app.nortario.handlers.EditoLinkClickListener
import app.nortario.handlers.FlagInfoClickListener
import app.nortario.handlers.DestinationUsageBinder
import app.appointment.model.DataSource
import app.billing.ErableException
import app.nortario.handlers.AddPassClickAction
import app.nortario.handlers.OpenResultPopinAction
import app.nortario.handlers.SuggestedPassClickAction
import app.nortario.handlers.TabSelectionListener
import app.bill.home.FragmentClickListener
import analytics4.AnalyticsTracker
import session.AppSession
import session.getContractsViewModel
import app.config4.UrlResolver
import app.util5.AppUtils
import app.util5.ClickBinder
import androidx.compose.runtime.g4_2
import androidx.compose.runtime.i4_2
import androidx.compose.runtime.k4_2
import com.orange.ob1.ui.FaqLauncher
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1PageMenuTabLayout
import com.orange.care.core.ui.BaseActivity
import com.orange.care.o2.model.o2.nortario.LanmeZoType
import com.orange.care.portfolio.model.PortfolioItemType
import kotlinx.coroutines.launch

/**
 * The inherited contentView, setContentView and setContentShown switch between the progress state
 * and the content; the load code hides content before fetching and shows it once a result is
 * rendered.
 */
class NortarioFragment : IcsProgressFragment() {

    /**
     * Helper text that shows the destination's international calling code; re-found in the result
     * layout on each successful load.
     */
    private var titleView: TextView? = null
    /**
     * Roaming section; also serves as the inflation parent for the survey and legal-mention views
     * in populateDestinationSection.
     */
    var roamingContainer: LinearLayout? = null
    /**
     * Receives the international mobile item from populateDestinationSection; hidden for Internet
     * offers.
     */
    var internationalContainer: LinearLayout? = null
    /**
     * Receives the international home item, despite its name; hidden for Mobile and Convergent
     * offers.
     */
    var suggestedContainer: LinearLayout? = null
    /**
     * Card of suggested roaming passes, built only when the mobile editorial content has a
     * non-empty suggestedPasses list; scrollToPassDetail does nothing while it is null.
     */
    private var passDetailContainer: View? = null

    /**
     * Set by addSuggestedPasses on every call, so when both the mobile and home sections build a
     * card it ends up holding the home one, which is populated second.
     */
    var passDetailView: View? = null
    /**
     * Scroll container that scrollToPassDetail moves.
     */
    var scrollView: NestedScrollView? = null

    /**
     * Contract id read from the arguments; onResume starts loading only when it is non-null.
     */
    var targetKey: String? = null

    /**
     * Origin and destination country codes sent to the fetch; an origin of "FRA" selects the
     * international analytics page and survey tag, and any other value selects roaming.
     */
    var fromDest: String? = null
    var toDest: String? = null
    /**
     * Last successful response; every builder method reads it, so it must be assigned before they
     * run.
     */
    var destinationInfos: O2DestinationInfosResponse? = null

    /**
     * Country rows, looked up again in each freshly inflated result layout.
     */
    private var fromItem: Ob1ListItem? = null
    private var toItem: Ob1ListItem? = null

    /**
     * Tabs, created only for Convergent offers or when the offer type is null and home usages
     * exist; otherwise they keep their earlier value.
     */
    var fromTab: TabLayout.Tab? = null
    var toTab: TabLayout.Tab? = null

    /**
     * Fragment-scoped view model; the fetch runs in its scope, so a request is not tied to the
     * view.
     */
    private val viewModel by viewModels<O2ViewModel>()

    /**
     * Saved state takes priority, and the arguments are read only when there is none.
     * Bundle.getString with a default returns "FRA" when the key is missing or holds null. If
     * there are neither arguments nor saved state, both codes stay null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        targetKey = ContractIds.getContractIdFromBundle(arguments)

        savedInstanceState?.let {
            fromDest = savedInstanceState.getString(FROM_DEST, "FRA")
            toDest = savedInstanceState.getString(TO_DEST, "FRA")
        } ?: arguments?.let {
            fromDest = arguments?.getString(FROM_DEST, "FRA")
            toDest = arguments?.getString(TO_DEST, "FRA")
        }

        // Must be set before any load, because loadDestinationInfos skips the fetch when currentId
        // is null.
        viewModel.currentId = targetKey

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Loads at most once per view. After the first success or failure, setContentView leaves
     * contentView non-null, so later resumes neither refetch nor retry.
     */
    override fun onResume() {
        super.onResume()
        if (targetKey != null && contentView == null) {
            setContentShown(false, true)
            loadDestinationInfos()
        }
    }

    /**
     * Only request code 100 with result code 1000 and a non-null intent triggers a reload. The
     * extras replace both codes, and a missing extra leaves that code null. super runs in every
     * case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == 1000 && data != null) {
            fromDest = data.getStringExtra(FROM_DEST)
            toDest = data.getStringExtra(TO_DEST)
            setContentShown(false, true)
            loadDestinationInfos()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Keeps the current pair so onCreateView restores it ahead of the arguments after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(FROM_DEST, fromDest)
        outState.putString(TO_DEST, toDest)
        super.onSaveInstanceState(outState)
    }

    /**
     * A null item hides the container and adds nothing. When an item is given, the container must
     * be non-null, because the !! below throws. A true flag uses the mobile editorial content;
     * false or null uses the home content. Views are appended in this order: flag message, one
     * usage card per editorial usage, suggested options card, then survey and legal mentions when
     * the item has usages.
     */
    fun populateDestinationSection(item: O2DestinationInfosInternationalItem?, linearLayout: LinearLayout?, internationalItemSelected: Boolean?) {

        if (item == null) {
            linearLayout?.visibility = View.GONE
            return
        }

        val inflater = LayoutInflater.from(context)

        item.flagInfo?.let { flagInfo ->
            addFlagMessage(inflater, linearLayout!!, flagInfo)
        }

        // Mobile branch. Right after each call-type usage card, an anchor card offering options is
        // inserted, but only for international destinations with at least one suggested option.
        if (internationalItemSelected == true) {
            val editoUsagesList = destinationInfos?.editorialContent?.mobile?.withOffer?.editoUsages
            editoUsagesList?.forEach { editoUsages ->
                val editoTitle = destinationInfos?.editorialContent?.mobile?.withOffer?.title
                addUsageDetail(inflater, linearLayout!!, editoUsages, editoTitle)

                if (editoUsages.type == O2DestinationUsageType.call) {
                    if (O2DestType.international == destinationInfos?.o2DestinationInfosHeader?.type) {
                        destinationInfos?.editorialContent?.mobile?.suggestedOptions?.let { suggestedPasses ->
                            if (suggestedPasses.isNotEmpty()) {
                                // Inflated with attachToRoot false so the layout params come from
                                // the container, then added explicitly below.
                                val optionView = inflater.inflate(R.layout.common_message_layout, linearLayout, false)
                                optionView.findViewById<TextView>(R.id.common_message_layout_tv_title).text = context?.getString(R.string.o2_nortario_options_anchor_title)
                                // Only the title and the button are shown; the label is hidden.
                                optionView.findViewById<TextView>(R.id.common_message_layout_tv_label).visibility = View.GONE
                                val bt = optionView.findViewById<Button>(R.id.common_message_layout_bt_action)
                                // The button text doubles as the tracking label handed to the
                                // action; it becomes an empty string when the fragment has no
                                // context.
                                val track = context?.getString(R.string.o2_nortario_options_anchor_action)
                                bt.text = track
                                bt.bind(AddOptionClickAction(this@NortarioFragment, track.orEmpty())::invoke)
                                linearLayout.addView(optionView)
                            }
                        }
                    }
                }
            }
        } else {
            // Home branch: usage cards only, with no options anchor card.
            val editoUsagesList = destinationInfos?.editorialContent?.home?.withOffer?.editoUsages
            editoUsagesList?.forEach { editoUsages ->
                val editoTitle = destinationInfos?.editorialContent?.home?.withOffer?.title
                addUsageDetail(inflater, linearLayout!!, editoUsages, editoTitle)
            }
        }

        // The suggested options card is added only for a non-empty list, from the same mobile or
        // home branch as above.
        if (internationalItemSelected == true) {
            val suggestedOptions = destinationInfos?.editorialContent?.mobile?.suggestedOptions
            suggestedOptions?.let { passes ->
                if (passes.isNotEmpty())
                    addSuggestedPasses(inflater, linearLayout!!, passes)
            }
        } else {
            val suggestedOptions = destinationInfos?.editorialContent?.home?.suggestedOptions
            suggestedOptions?.let { passes ->
                if (passes.isNotEmpty())
                    addSuggestedPasses(inflater, linearLayout!!, passes)
            }
        }

        //ajout de la survey en roaming

        if (item.usages != null) {
            // Survey and legal mentions are added only when the item carries usages. The survey
            // JSON comes from remote config. Any exception, such as a missing value or malformed
            // JSON, silently drops the banner, which was inflated before the try.
            val surveyView = inflater.inflate(R.layout.common_survey_banner, roamingContainer, false)
            try {
                val surveyConfig = RemoteConfig.getString("nortario_roaming_survey")
                val survey = ApiUtils.json.decodeFromString(Survey.serializer(), surveyConfig)
                // resultTag chooses the international or roaming tag from the origin code.
                CommonUi.bindSurvey(requireContext(), surveyView, survey, resultTag, survey.buttonLabel, "msurvey", "nr")
                linearLayout?.addView(surveyView)
            } catch (e: Exception) {//no survey
            }

            //ajout des mentions légales
            val mentionsView = inflater.inflate(R.layout.o2_nortario_roaming_legal_mentions, roamingContainer, false) as Ob1ComplementaryMessageViewExpandable
            // The legal text is HTML from remote config. Html.fromHtml with flag 0 uses legacy
            // mode, LinkMovementMethod makes its links tappable, and the panel starts expanded
            // with the icon hidden.
            val mentionsTxt = RemoteConfig.getString("nortario_roaming_legal_mentions")

            mentionsView.apply {
                ivIcon.visibility = View.GONE
                tvLabel.movementMethod = LinkMovementMethod.getInstance()
                tvLabel.text = Html.fromHtml(mentionsTxt, 0)
                setExpanded(true)
            }
            linearLayout?.addView(mentionsView)
        }
    }

    /**
     * Examples: fromDest "FRA" gives "etranger_resultat_international", while "ESP" or null gives
     * "etranger_resultat_roaming".
     */
    val resultTag: String
        get() {
            if (fromDest == "FRA") {
                return "etranger_resultat_international"
            }
            return "etranger_resultat_roaming"
        }

    /**
     * Sets the flag from the country code (an empty code when the country is null), the label and
     * the chevron. A click starts ChangeCountriesClickAction, which receives which side was tapped
     * and the current pair. A null item makes every call a no-op.
     */
    fun bindCountryItem(item: Ob1ListItem?, country: O2Country?, arrowDrawable: Drawable?, selectFromCountry: O2Country?, selectToCountry: O2Country?, isFromCountry: Boolean?) {
        item?.ivDrawableLeft?.setImageResource(CommonUi.getFlagDrawableId(requireContext(), country?.code ?: ""))
        item?.setTitle(country?.label)
        item?.ivChevron?.setImageDrawable(arrowDrawable)
        item?.bind(ChangeCountriesClickAction(this, isFromCountry, selectFromCountry, selectToCountry)::invoke)
    }

    /**
     * Warning and info types set the matching status; any other type keeps the layout's default.
     * The action button opens FlagInfoClickListener for this flag info.
     */
    fun addFlagMessage(inflater: LayoutInflater, layout: ViewGroup, flagInfo: O2FlagInfo) {
        val flagView = inflater.inflate(R.layout.o2_nortario_messageview, layout, false) as Ob1MessageView
        when (flagInfo.type) {
            O2FlagInfoType.warning -> flagView.setStatus(Ob1MessageView.MessageStatus.WARNING)
            O2FlagInfoType.info -> flagView.setStatus(Ob1MessageView.MessageStatus.INFO)
            else -> Unit
        }
        flagView.setTitleAndLabel(flagInfo.text, flagInfo.detail)
        flagView.setAction(flagInfo.linkLabel)
        flagView.btAction.bind(FlagInfoClickListener(flagInfo, this)::invoke)
        layout.addView(flagView)
    }

    /**
     * Builds one card per editorial usage: an icon resolved from a theme attribute, then one row
     * per roaming usage of the same type, then a section headed by desc that lists the use cases.
     * For example, editorial type data with roaming usages [data, call, data] yields two rows.
     */
    fun addUsageDetail(inflater: LayoutInflater, layout: ViewGroup, usage: O2EditoUsages, desc: String?) {
        val usageContainer = inflater.inflate(R.layout.o2_nortario_usage_new_detail, layout, false)

        val icIcon = usageContainer.findViewById<ImageView>(R.id.o2_nortario_usage_detail_iv_type)
        icIcon.setImageResource(Ob1UIUtils.getRessourceValue(requireContext(), usage.getUsageTypeIcoAttr()))

        val tvType = usageContainer.findViewById<TextView>(R.id.o2_nortario_usage_detail_tv_type)
        tvType.text = usage.title

        val llypass = usageContainer.findViewById<LinearLayout>(R.id.o2_nortario_usage_new_detail_ll_section)

        // Rows come from the roaming usages, not the editorial ones; there are none when roaming
        // data or its usages are null.
        destinationInfos?.o2DestinationInfosRoaming?.usages?.filter { it.type == usage.type }?.forEach { item ->
            val usageItemView = inflater.inflate(R.layout.o2_nortario_usage_detail, llypass, false)

            flagPass(inflater, item, usageItemView)
            flagOption(inflater, item, usageItemView)

            llypass.addView(usageItemView)
        }

        // Added after the usage rows so the use-case section appears below them.
        val usageSectionView = inflater.inflate(R.layout.o2_nortario_usage_new_detail_section, llypass, false)
        usageSectionView.findViewById<TextView>(R.id.o2_nortario_usage_new_detail_section_tv_title).text = desc ?: ""
        val llUsages = usageSectionView.findViewById<LinearLayout>(R.id.o2_nortario_usage_new_detail_section_ll_usages)

        usage.useCases?.forEach { usages ->
            val usageItemView = inflater.inflate(R.layout.o2_nortario_usage_new_detail_item, llUsages, false)
            usageItemView.findViewById<TextView>(R.id.o2_nortario_usage_new_detail_item_tv_label).text = usages?.label ?: ""
            val tvDescription = usageItemView.findViewById<TextView>(R.id.o2_nortario_usage_new_detail_item_tv_description)
            // Hidden by default and shown only when the use case has a description.
            tvDescription.visibility = View.GONE
            usages?.description?.let {
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = it
            }
            val octState = usageItemView.findViewById<Ob1CapsuleTextView>(R.id.o2_nortario_usage_new_detail_item_oct_state)
            // The capsule turns SUCCESS only when the use case is explicitly included. Its text is
            // set either way, and a null value becomes an empty string.
            if (usages?.included == true && octState != null) {
                octState.setStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
            }
            octState?.text = usages?.value ?: ""
            llUsages.addView(usageItemView)
        }

        llypass.addView(usageSectionView)

        layout.addView(usageContainer)
    }

    /**
     * Does nothing unless labelPasses is set. Otherwise it shows the label and the container, then
     * adds each included pass: data usages use the internet binder, and every other type uses the
     * generic binder, which also receives the usage.
     */
    private fun flagPass(inflater: LayoutInflater, usage: O2DestinationUsage, itemView: View) {//gere l'affichage des passes
        usage.labelPasses?.let { passLabel ->

            itemView.findViewById<TextView>(R.id.o2_nortario_usage_detail_tv_passes).visibility = View.VISIBLE
            val llPassContainer = itemView.findViewById<ViewGroup>(R.id.o2_nortario_usage_detail_ll_passes)

            itemView.findViewById<TextView>(R.id.o2_nortario_usage_detail_tv_passes).text = passLabel
            llPassContainer.visibility = View.VISIBLE
            usage.includedPasses?.forEach {
                when (usage.type) {
                    O2DestinationUsageType.data -> DestinationUsageBinder.addInternetUsageItem(requireContext(), inflater, llPassContainer, it)
                    else -> DestinationUsageBinder.addUsageItems(requireContext(), inflater, llPassContainer, it, usage)
                }
            }
        }
    }

    /**
     * Same pattern as flagPass, applied to labelOptions and includedOptions in the option views.
     */
    private fun flagOption(inflater: LayoutInflater, usage: O2DestinationUsage, itemView: View) {//gere l'affichage des options
        usage.labelOptions?.let { optionLabel ->

            itemView.findViewById<TextView>(R.id.o2_nortario_usage_detail_tv_option).visibility = View.VISIBLE
            val llOptionContainer = itemView.findViewById<ViewGroup>(R.id.o2_nortario_usage_detail_ll_option)

            itemView.findViewById<TextView>(R.id.o2_nortario_usage_detail_tv_option).text = optionLabel
            llOptionContainer.visibility = View.VISIBLE
            usage.includedOptions?.forEach {
                when (usage.type) {
                    O2DestinationUsageType.data -> DestinationUsageBinder.addInternetUsageItem(requireContext(), inflater, llOptionContainer, it)
                    else -> DestinationUsageBinder.addUsageItems(requireContext(), inflater, llOptionContainer, it, usage)
                }
            }
        }
    }

    /**
     * Builds a card titled with the destination country label and one pass item per element. Each
     * price must be non-null, since the !! throws. Items are clickable only when they carry a
     * link. The card is appended to layout last and also kept in passDetailView.
     */
    fun addSuggestedPasses(inflater: LayoutInflater, layout: LinearLayout, editoSuggestedOptions: ArrayList<O2EditoSuggestedElement>) {
        passDetailView = inflater.inflate(R.layout.o2_nortario_roaming_pass_detail, layout, false)
        passDetailView?.findViewById<Ob1SubtitleBarBigTextView>(R.id.o2_nortario_roaming_pass_detail_tv_title)?.apply {
            setLabel(requireContext().getString(R.string.o2_nortario_options_discover, destinationInfos?.o2DestinationInfosHeader?.toCountry?.label))
        }
        val containerView = passDetailView?.findViewById<ViewGroup>(R.id.o2_nortario_roaming_pass_detail_ll_passes)
        editoSuggestedOptions.forEach { editoSusggestedOption ->
            val passItemView = inflater.inflate(R.layout.o2_nortario_roaming_pass_item, containerView, false) as Ob1PassItem
            passItemView.apply {
                setCategory(editoSusggestedOption.categoryName)
                setTitle(editoSusggestedOption.commercialName)
                setDescription(editoSusggestedOption.validity)
                setAmount(editoSusggestedOption.price!!)
                // A period such as "month" shows as "/month".
                if (editoSusggestedOption.recurringPricePeriod != null) {
                    setReccurent(true)
                    tvReccurent.text = "/" + editoSusggestedOption.recurringPricePeriod
                }
                // The final recurring flag is simply whether a period exists.
                setReccurent(editoSusggestedOption.recurringPricePeriod != null)
                editoSusggestedOption.link?.let {
                    bind(EditoLinkClickListener(it, this@NortarioFragment, editoSusggestedOption)::invoke)
                }
                containerView?.addView(this)
            }
        }
        layout.addView(passDetailView)
    }

    /**
     * Both codes must be non-null, because the !! throws. Earlier observers are removed first, so
     * repeated loads from onResume or onActivityResult do not render once per stacked observer. A
     * new LiveData observer also receives the value already held.
     */
    fun loadDestinationInfos() {
        // Local copies are captured by the coroutine, so later field changes do not alter a
        // request already in flight.
        val fromDest = fromDest!!
        val toDest = toDest!!
        viewModel.destinationInfos.removeObservers(viewLifecycleOwner)
        // No fetch is launched without a contract id, but the observer is still registered.
        viewModel.currentId?.let { currentId ->
            viewModel.viewModelScope.launch {
                viewModel.fetchDestinationInfos(currentId, fromDest, toDest)
            }
        }

        // Observed with the view lifecycle, so callbacks stop when the view is destroyed.
        viewModel.destinationInfos.observe(viewLifecycleOwner) { p1 ->
            when (val result = p1 as ApiResult2<O2DestinationInfosResponse>) {
                is ApiResult2.Loading -> {
                    (this.activity as? BaseActivity)?.setPatienceVisible(true)

                }
                is ApiResult2.Success -> {
                    // The patience indicator is hidden only for network data or uncached data. A
                    // cached result from another source leaves it visible, waiting for a later
                    // emission.
                    if (result.source == DataSource.NETWORK || !result.cached) {
                        (activity as? BaseActivity)?.setPatienceVisible(false)
                    }

                    // Stored first because every helper called below reads this field rather than
                    // the result.
                    this.destinationInfos = result.data

                    // Inflates a fresh layout on every success, so all views and fields below are
                    // rebound and the tab layout starts with no tabs.
                    setContentView(R.layout.o2_nortario_result_fragment)

                    val v = contentView!!

                    val line = v.findViewById<TextView>(R.id.o2_nortario_result_fragment_tv_line)
                    val tabLayout = v.findViewById<Ob1PageMenuTabLayout>(R.id.o2_nortario_result_fragment_otl_tablayout)
                    // Tab background and the normal and selected text colours are resolved from
                    // theme attributes.
                    tabLayout.setBackgroundColor(Ob1UIUtils.getRessourceColor(requireContext(), R.attr.ob1_default_background_color))
                    tabLayout.setTabTextColors(Ob1UIUtils.getRessourceColor(requireContext(), R.attr.private_ob1_color_text) ,Ob1UIUtils.getRessourceColor(requireContext(), R.attr.ob1_color_main1))

                    fromItem = v.findViewById(R.id.o2_nortario_search_fragment_oli_fromCountry)
                    toItem =  v.findViewById(R.id.o2_nortario_search_fragment_oli_toCountry)

                    // The analytics id depends on the theme flag. An origin of "FRA" tracks the
                    // international result page with the second id; any other origin tracks the
                    // roaming page.
                    val analyticId = if (UrlResolver.useSoshTheme) "pUJDhrjW" else "oBWe7fF2"
                    val analyticIdRES = if (UrlResolver.useSoshTheme) "Gcfnb0Ak" else "i521VTNx"
                    if (fromDest == "FRA") {
                        AnalyticsTracker.trackPage(0x138, "etranger", "etranger_resultat_international", "offre_options", null, this.targetKey, analyticIdRES, null)
                    }else {
                        AnalyticsTracker.trackPage(0x138, "etranger", "etranger_resultat_roaming", "offre_options", null, this.targetKey, analyticId, null)
                    }

                    // For contracts of type Internet, fixed or landline, the origin row is
                    // disabled. An unknown contract leaves it enabled.
                    val contract = AppSession.getContractsViewModel().findContractItem(this.targetKey)

                    when (contract?.telco?.type) {
                        PortfolioItemType.INTERNET, PortfolioItemType.FIXE, PortfolioItemType.LANDLINE -> {
                            fromItem?.isEnabled = false
                        }
                        else -> {}
                    }

                    titleView =  v.findViewById(R.id.o2_nortario_result_fragment_tv_indicator)

                    roamingContainer =  v.findViewById(R.id.o2_nortario_result_fragment_ll_roaming)
                    internationalContainer =  v.findViewById(R.id.o2_nortario_result_fragment_ll_mobile)
                    suggestedContainer =  v.findViewById(R.id.o2_nortario_result_fragment_ll_line)
                    scrollView =  v.findViewById(R.id.content_scrollable)

                    // Text-coloured search icon used as the chevron of the enabled rows.
                    val color = Ob1UIUtils.getRessourceColor(requireContext(), R.attr.private_ob1_color_text)
                    val correct = resources.getDrawable(R.drawable.orange_ic_action_search)
                    correct.setTint(color)

                    // Fills the helper text with the destination's calling code; the format is
                    // null when the header is missing.
                    titleView?.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_to_helper, this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.toCountry?.internationalCallingCode)


                    // The selection passed to the country click actions, built from the header
                    // code and label plus the requested code.
                    val from = O2Country(this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.fromCountry?.code, this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.fromCountry?.label, this@NortarioFragment.fromDest)
                    val to = O2Country(this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.toCountry?.code, this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.toCountry?.label, this@NortarioFragment.toDest)
                    // grey icon when the from item is disabled
                    if (fromItem?.isEnabled == false) {
                        // A disabled origin row gets a grey-tinted copy of the icon, so it looks
                        // inactive.
                        val disabledIcon = resources.getDrawable(R.drawable.orange_ic_action_search)
                        disabledIcon.setTint(Ob1UIUtils.getRessourceColor(requireContext(), R.attr.ob1_color_grey3))
                        bindCountryItem(fromItem, destinationInfos?.o2DestinationInfosHeader?.fromCountry, disabledIcon, from, to, true)
                    } else {
                        bindCountryItem(fromItem, destinationInfos?.o2DestinationInfosHeader?.fromCountry, correct, from, to, true)
                    }
                    // The destination row always uses the normal icon.
                    bindCountryItem(toItem, destinationInfos?.o2DestinationInfosHeader?.toCountry, correct, from, to, false)

                    // tabs
                    this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.let {
                        // Defaults: line label visible and tabs hidden. Internet hides the mobile
                        // section and shows the fixed line number. Mobile hides the home section
                        // and shows the mobile number. Convergent shows two tabs, mobile then
                        // line, instead of the label.
                        line.setVisibility(View.VISIBLE)
                        tabLayout.setVisibility(View.GONE)
                        when(it.offerType) {
                            LanmeZoType.Internet -> {
                                internationalContainer?.setVisibility(View.GONE)
                                // Placeholder text, replaced below when a number is present.
                                line.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_no_number)
                                it.ndip?.let {
                                    line.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_line, AppUtils.formatPhoneNumber(it))
                                }
                            }
                            LanmeZoType.Mobile -> {
                                suggestedContainer?.setVisibility(View.GONE)
                                line.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_no_number)
                                it.msisdn?.let {
                                    line.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_line, AppUtils.formatPhoneNumber(it))
                                }
                            }
                            LanmeZoType.Convergent -> {
                                line.setVisibility(View.GONE)
                                tabLayout.setVisibility(View.VISIBLE)
                                suggestedContainer?.setVisibility(View.GONE)
                                internationalContainer?.setVisibility(View.VISIBLE)
                                // Added to an empty tab layout, since it was just inflated.
                                fromTab = tabLayout.newTab()
                                toTab = tabLayout.newTab()
                                tabLayout.addTab(fromTab!!)
                                tabLayout.addTab(toTab!!)
                                fromTab?.setText(getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_mobile_tab, AppUtils.formatPhoneNumber(it.msisdn)))
                                toTab?.setText(getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_line_tab, AppUtils.formatPhoneNumber(it.ndip)))
                            }
                            null -> {}
                        }
                        // no offer type: tabs are shown only when home usages exist
                        if (it.offerType == null) {
                            // With no offer type, tabs appear only when international home usages
                            // exist; otherwise they stay hidden. The line label stays visible in
                            // both cases.
                            this@NortarioFragment.destinationInfos?.o2DestinationInfosInternational?.home?.usages?.let { _ ->
                                tabLayout.setVisibility(View.VISIBLE)
                                fromTab = tabLayout.newTab()
                                toTab = tabLayout.newTab()
                                suggestedContainer?.setVisibility(View.GONE)
                                tabLayout.addTab(fromTab!!)
                                tabLayout.addTab(toTab!!)
                                fromTab?.setText(getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_mobile_tab, AppUtils.formatPhoneNumber(it.msisdn)))
                                toTab?.setText(getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_line_tab, AppUtils.formatPhoneNumber(it.ndip)))
                            } ?:run {
                                tabLayout.setVisibility(View.GONE)
                            }
                        }
                        // Attached before selection. fromTab is selected whenever at least one tab
                        // exists; the count stays zero when neither tab branch ran.
                        tabLayout.addOnTabSelectedListener(TabSelectionListener(this@NortarioFragment))
                        if (tabLayout.getTabCount() > 0) {
                            tabLayout.selectTab(fromTab)
                        }
                    }

                    // Without international data, tabs are hidden whatever the offer-type logic
                    // decided.
                    if (this@NortarioFragment.destinationInfos?.o2DestinationInfosInternational == null) {
                        tabLayout.setVisibility(View.GONE)
                    }

                    // With roaming data, the line label is shown with the mobile number or the
                    // placeholder. This overrides the text chosen from the offer type.
                    if (this@NortarioFragment.destinationInfos?.o2DestinationInfosRoaming != null) {
                        line.setVisibility(View.VISIBLE)
                        line.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_no_number)
                        this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.msisdn?.let {
                            line.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_line, AppUtils.formatPhoneNumber(it))
                        }

                        if (this@NortarioFragment.destinationInfos?.o2DestinationInfosRoaming == null) {
                            roamingContainer?.visibility = View.GONE
                        } else {
                            // Roaming section order: flag message, usage cards with pass anchors,
                            // communicate row, suggested passes card, then FAQ, survey and legal
                            // mentions.
                            roamingContainer?.visibility = View.VISIBLE
                            val inflater = LayoutInflater.from(context)
                            this@NortarioFragment.destinationInfos?.o2DestinationInfosRoaming!!.let {sectionData ->
                                sectionData.flagInfo?.let { addFlagMessage(inflater, roamingContainer!!, it) }

                                // Usage cards come from the mobile editorial content.
                                if (this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.withOffer?.editoUsages != null) {
                                    for (o2Usage in this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.withOffer?.editoUsages!!) {
                                        addUsageDetail(inflater, roamingContainer!!, o2Usage, this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.withOffer?.title)
                                        // For a data usage on a roaming destination with a
                                        // non-empty suggestedPasses list, an anchor card is placed
                                        // right after that card. Its button text is also passed to
                                        // AddPassClickAction.
                                        if (o2Usage.type == O2DestinationUsageType.data && this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.type == O2DestType.roaming) {
                                            if (this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.suggestedPasses != null && this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.suggestedPasses!!.isNotEmpty()) {
                                                val nortarioPass = inflater.inflate(R.layout.common_message_layout, roamingContainer, false)
                                                nortarioPass.findViewById<TextView>(R.id.common_message_layout_tv_title).text = getContext()?.getString(R.string.o2_nortario_pass_anchor_title)
                                                nortarioPass.findViewById<TextView>(R.id.common_message_layout_tv_label).text = getContext()?.getString(R.string.o2_nortario_pass_anchor_label)
                                                val anchorButton = nortarioPass.findViewById<Button>(R.id.common_message_layout_bt_action)
                                                val anchorAction = getContext()?.getString(R.string.o2_nortario_pass_anchor_action)
                                                anchorButton.text = anchorAction
                                                ClickBinder.bind(anchorButton, AddPassClickAction(this@NortarioFragment, anchorAction.orEmpty())::invoke)
                                                roamingContainer?.addView(nortarioPass)
                                            }
                                        }
                                    }
                                }
                                // Shown only when roaming is explicitly activated. The label names
                                // the origin country, and the button opens the result popin.
                                if (sectionData.activated == true) {
                                    val communicateItem = inflater.inflate(R.layout.o2_nortario_roaming_communicate_item, roamingContainer, false)
                                    val label = communicateItem.findViewById<TextView>(R.id.o2_nortario_roamimg_communicate_item_tv_label)
                                    label.text = getContext()?.getString(R.string.o2_nortario_result_communicate_label, this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.fromCountry?.label)
                                    val action = communicateItem.findViewById<View>(R.id.o2_nortario_roamimg_communicate_item_bt_action)

                                    ClickBinder.bind(action, OpenResultPopinAction(this@NortarioFragment)::invoke)
                                    roamingContainer?.addView(communicateItem)
                                }

                                // populate pass sections
                                if (this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.suggestedPasses != null && this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.suggestedPasses!!.isNotEmpty()) {
                                    // Kept in passDetailContainer so scrollToPassDetail can reach
                                    // it. Every pass item is marked non-recurring, its price must
                                    // be non-null, and it is clickable only when it has a link.
                                    passDetailContainer = inflater.inflate(R.layout.o2_nortario_roaming_pass_detail, roamingContainer!!, false)
                                    passDetailContainer?.findViewById<TextView>(R.id.o2_nortario_roaming_pass_detail_tv_label)?.visibility = View.VISIBLE
                                    passDetailContainer?.findViewById<Ob1SubtitleBarBigTextView>(R.id.o2_nortario_roaming_pass_detail_tv_title)?.setLabel(requireContext().getString(R.string.o2_nortario_pass_discover_title))
                                    val passBody = passDetailContainer?.findViewById<ViewGroup>(R.id.o2_nortario_roaming_pass_detail_ll_passes)
                                    this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.suggestedPasses?.forEach {
                                        val passItem = inflater.inflate(R.layout.o2_nortario_roaming_pass_item, passBody, false) as Ob1PassItem
                                        passItem.setCategory(it.categoryName)
                                        passItem.setTitle(it.commercialName)
                                        passItem.setDescription(it.validity)
                                        passItem.setAmount(it.price!!)
                                        passItem.setReccurent(false)
                                        it.link?.let { link ->
                                            ClickBinder.bind(passItem, SuggestedPassClickAction(link, this@NortarioFragment, it)::invoke)
                                        }
                                        passBody?.addView(passItem)
                                    }
                                    roamingContainer?.addView(passDetailContainer)
                                }

                                // FAQ block, only for roaming destinations. Each of the five
                                // entries is bound to its own handler built with this fragment and
                                // a number.
                                if (sectionData.usages != null) {
                                    if (this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.type == O2DestType.roaming) {
                                        inflater.inflate(R.layout.o2_nortario_faq, roamingContainer!!, false).let {
                                            ClickBinder.bind(it.findViewById<View>(R.id.o2_faq1_tv), FragmentClickListener(this@NortarioFragment, 1)::invoke)
                                            ClickBinder.bind(it.findViewById<View>(R.id.o2_faq2_tv), FaqLauncher(this@NortarioFragment, 1)::invoke)
                                            ClickBinder.bind(it.findViewById<View>(R.id.o2_faq3_tv), g4_2(this@NortarioFragment, 1)::invoke)
                                            ClickBinder.bind(it.findViewById<View>(R.id.o2_faq4_tv), i4_2(this@NortarioFragment, 3)::invoke)
                                            ClickBinder.bind(it.findViewById<View>(R.id.o2_faq5_tv), k4_2(this@NortarioFragment, 2)::invoke)
                                            roamingContainer?.addView(it)
                                        }

                                    }
                                    val surveyBanner = inflater.inflate(R.layout.common_survey_banner, roamingContainer, false)
                                    try {
                                        // Same survey as in populateDestinationSection, read here
                                        // through RemoteConfig.get; any failure silently skips the
                                        // banner.
                                        val strSurvey = RemoteConfig.get("nortario_roaming_survey")
                                        val surveyData = ApiUtils.json.decodeFromString(Survey.serializer(), strSurvey)
                                        CommonUi.bindSurvey(requireContext(), surveyBanner, surveyData, resultTag, surveyData.buttonLabel, "msurvey", "nr")
                                        roamingContainer?.addView(surveyBanner)
                                    } catch (ex: Exception) {}

                                    // legal mentions
                                    val legal = inflater.inflate(R.layout.o2_nortario_roaming_legal_mentions, roamingContainer, false) as Ob1ComplementaryMessageViewExpandable
                                    // Same legal-mention panel as in populateDestinationSection:
                                    // HTML with tappable links, expanded, icon hidden.
                                    val mentions = RemoteConfig.get("nortario_roaming_legal_mentions")
                                    legal.ivIcon.visibility = View.GONE
                                    legal.tvLabel.movementMethod = LinkMovementMethod.getInstance()
                                    legal.tvLabel.text = Html.fromHtml(mentions, 0)
                                    legal.setExpanded(true)
                                    roamingContainer?.addView(legal)
                                }
                            }
                        }
                    }

                    // The mobile item goes to internationalContainer with the mobile editorial
                    // content, and the home item to suggestedContainer with the home content. A
                    // null item hides its container.
                    this@NortarioFragment.destinationInfos?.o2DestinationInfosInternational?.let {
                        // populate international mobile section
                        populateDestinationSection(it.mobile, internationalContainer, true)
                        // populate international home section
                        populateDestinationSection(it.home, suggestedContainer, false)
                    }

                    // Content is revealed only after every section has been appended.
                    setContentShown(true, true)
                }
                // Leaves the screen as it is.
                ApiResult2.Empty -> {}
                is ApiResult2.Failure -> {
                    (activity as? BaseActivity)?.setPatienceVisible(false)
                    // The title and body come from ErableException's user messages. Any other
                    // cause passes null for both.
                    val err = result.cause as? ErableException
                    val title = err?.userMessage
                    val body = err?.userSubMessage
                    // The error layout replaces the content and sets contentView, so onResume will
                    // not reload afterwards.
                    setContentView(R.layout.fragment_generic_error)
                    val feedback = contentView!!.findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                    feedback.setTitleOrGenericMessage(title)
                    feedback.setDescriptionOrGenericMessage(body)
                    setContentShown(true, true)
                }
            }
        }
    }

    /**
     * Scrolls to the container's bottom minus the inner card's height and vertical margins.
     * Example: bottom 2400, height 600 and margins 16+16 give y = 1768. It needs a laid-out view
     * and does nothing before a roaming pass card exists.
     */
    fun scrollToPassDetail() {
        passDetailContainer?.let {
            val passCard = it.findViewById<View>(R.id.o2_nortario_roaming_pass_detail_container)
            val params = passCard.layoutParams as ViewGroup.MarginLayoutParams
            val offset = passCard.height + params.topMargin + params.bottomMargin
            scrollView?.smoothScrollTo(0, it.bottom - offset)
        }
    }

    companion object {
        /**
         * These keys are used for the arguments, the saved state and the result intent extras
         * alike.
         */
        private const val FROM_DEST: String = "from_dest"
        private const val TO_DEST: String = "to_dest"
    }
}
