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
import kotlinx.coroutines.launch

class NortarioFragment : IcsProgressFragment() {

    private var titleView: TextView? = null
    private var roamingContainer: LinearLayout? = null
    private var internationalContainer: LinearLayout? = null
    private var suggestedContainer: LinearLayout? = null
    private var passDetailContainer: View? = null

    var passDetailView: View? = null
    var scrollView: NestedScrollView? = null

    var targetKey: String? = null

    private var fromDest: String? = null
    private var toDest: String? = null
    private var destinationInfos: O2DestinationInfosResponse? = null

    private var fromItem: Ob1ListItem? = null
    private var toItem: Ob1ListItem? = null

    private var fromTab: TabLayout.Tab? = null
    private var toTab: TabLayout.Tab? = null

    private val viewModel by viewModels<O2ViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        targetKey = ContractIds.getContractIdFromBundle(arguments)

        // Saved state takes priority over the fragment arguments, so a pair picked through
        // onActivityResult survives recreation. Bundle.getString falls back to "FRA" when the key
        // is missing or holds null. If both bundles are null, the pair stays null and
        // loadDestinationInfos throws on its !!.
        savedInstanceState?.let {
            fromDest = savedInstanceState.getString(FROM_DEST, "FRA")
            toDest = savedInstanceState.getString(TO_DEST, "FRA")
        } ?: arguments?.let {
            fromDest = arguments?.getString(FROM_DEST, "FRA")
            toDest = arguments?.getString(TO_DEST, "FRA")
        }

        viewModel.currentId = targetKey

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Loads only while contentView is null and a contract id exists, so resuming a screen that
        // already has content does not refetch.
        if (targetKey != null && contentView == null) {
            setContentShown(false, true)
            loadDestinationInfos()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 100 with result code 1000 and a non-null Intent replaces the pair.
        // getStringExtra returns null for an absent extra.
        if (requestCode == 100 && resultCode == 1000 && data != null) {
            fromDest = data.getStringExtra(FROM_DEST)
            toDest = data.getStringExtra(TO_DEST)
            setContentShown(false, true)
            loadDestinationInfos()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys are the ones onCreateView reads first, ahead of the arguments.
        outState.putString(FROM_DEST, fromDest)
        outState.putString(TO_DEST, toDest)
        super.onSaveInstanceState(outState)
    }

    /**
     * Builds one section in a fixed order: flag message, usage blocks, suggested passes, then the
     * survey and legal mentions when item.usages is set. A null item hides the container and adds
     * nothing. Only true selects the mobile editorial content; false or null takes the home
     * content.
     */
    fun populateDestinationSection(item: O2DestinationInfosInternationalItem?, linearLayout: LinearLayout?, internationalItemSelected: Boolean?) {

        if (item == null) {
            linearLayout?.visibility = View.GONE
            return
        }

        val inflater = LayoutInflater.from(context)

        // linearLayout is force-unwrapped here and below, so a non-null item requires a non-null
        // layout.
        item.flagInfo?.let { flagInfo ->
            addFlagMessage(inflater, linearLayout!!, flagInfo)
        }

        if (internationalItemSelected == true) {
            val editoUsagesList = destinationInfos?.editorialContent?.mobile?.withOffer?.editoUsages
            editoUsagesList?.forEach { editoUsages ->
                val editoTitle = destinationInfos?.editorialContent?.home?.withOffer?.title
                addUsageDetail(inflater, linearLayout!!, editoUsages, editoTitle)

                // The add-option anchor is placed right after a call usage block. It appears only
                // when the header type is international and at least one suggested option exists.
                if (editoUsages.type == O2DestinationUsageType.call) {
                    if (O2DestType.international == destinationInfos?.o2DestinationInfosHeader?.type) {
                        destinationInfos?.editorialContent?.mobile?.suggestedOptions?.let { suggestedPasses ->
                            if (suggestedPasses.isNotEmpty()) {
                                val optionView = inflater.inflate(R.layout.common_message_layout, linearLayout, false)
                                optionView.findViewById<TextView>(R.id.common_message_layout_tv_title).text = context?.getString(R.string.o2_nortario_options_anchor_title)
                                optionView.findViewById<TextView>(R.id.common_message_layout_tv_label).visibility = View.GONE
                                val bt = optionView.findViewById<Button>(R.id.common_message_layout_bt_action)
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
            val editoUsagesList = destinationInfos?.editorialContent?.home?.withOffer?.editoUsages
            editoUsagesList?.forEach { editoUsages ->
                val editoTitle = destinationInfos?.editorialContent?.home?.withOffer?.title
                addUsageDetail(inflater, linearLayout!!, editoUsages, editoTitle)
            }
        }

        // An empty or null suggested list adds no pass card.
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
            val surveyView = inflater.inflate(R.layout.common_survey_banner, roamingContainer, false)
            // The survey is optional. Missing or malformed remote config makes decoding throw, the
            // catch drops only the banner, and the legal mentions below are still added.
            try {
                val surveyConfig = RemoteConfig.getString("nortario_roaming_survey")
                val survey = ApiUtils.json.decodeFromString(Survey.serializer(), surveyConfig)
                CommonUi.bindSurvey(requireContext(), surveyView, survey, resultTag, survey.buttonLabel, "msurvey", "nr")
                linearLayout?.addView(surveyView)
            } catch (e: Exception) {//no survey
            }

            //ajout des mentions légales
            val mentionsView = inflater.inflate(R.layout.o2_nortario_roaming_legal_mentions, roamingContainer, false) as Ob1ComplementaryMessageViewExpandable
            val mentionsTxt = RemoteConfig.getString("nortario_roaming_legal_mentions")

            mentionsView.apply {
                ivIcon.visibility = View.GONE
                tvLabel.movementMethod = LinkMovementMethod.getInstance()
                // Html.fromHtml with flags 0 (legacy mode), together with LinkMovementMethod,
                // makes the anchors in the remote-config text tappable.
                tvLabel.text = Html.fromHtml(mentionsTxt, 0)
                setExpanded(true)
            }
            linearLayout?.addView(mentionsView)
        }
    }

    /**
     * An origin of "FRA" gives the international tag. Any other origin, including null, gives the
     * roaming tag.
     */
    val resultTag: String
        get() {
            if (fromDest == "FRA") {
                return "etranger_resultat_international"
            }
            return "etranger_resultat_roaming"
        }

    fun bindCountryItem(item: Ob1ListItem?, country: O2Country?, arrowDrawable: Drawable?, selectFromCountry: O2Country?, selectToCountry: O2Country?, isFromCountry: Boolean?) {
        // A null country code is looked up as "".
        item?.ivDrawableLeft?.setImageResource(CommonUi.getFlagDrawableId(requireContext(), country?.code ?: ""))
        item?.setTitle(country?.label)
        item?.ivChevron?.setImageDrawable(arrowDrawable)
        // The click action receives both current selections and which side this row shows.
        item?.bind(ChangeCountriesClickAction(this, isFromCountry, selectFromCountry, selectToCountry)::invoke)
    }

    fun addFlagMessage(inflater: LayoutInflater, layout: ViewGroup, flagInfo: O2FlagInfo) {
        val flagView = inflater.inflate(R.layout.o2_nortario_messageview, layout, false) as Ob1MessageView
        // Flag types other than warning and info keep the view's default status.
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
     * One usage block: a row for each roaming usage of the same type, then an editorial section
     * titled desc that lists the use cases. A null desc leaves the title empty.
     */
    fun addUsageDetail(inflater: LayoutInflater, layout: ViewGroup, usage: O2EditoUsages, desc: String?) {
        val usageContainer = inflater.inflate(R.layout.o2_nortario_usage_new_detail, layout, false)

        val icIcon = usageContainer.findViewById<ImageView>(R.id.o2_nortario_usage_detail_iv_type)
        icIcon.setImageResource(Ob1UIUtils.getRessourceValue(requireContext(), usage.getUsageTypeIcoAttr()))

        val tvType = usageContainer.findViewById<TextView>(R.id.o2_nortario_usage_detail_tv_type)
        tvType.text = usage.title

        val llypass = usageContainer.findViewById<LinearLayout>(R.id.o2_nortario_usage_new_detail_ll_section)

        // No roaming usage of a matching type means no rows, but the editorial section is still
        // added.
        destinationInfos?.o2DestinationInfosRoaming?.usages?.filter { it.type == usage.type }?.forEach { item ->
            val usageItemView = inflater.inflate(R.layout.o2_nortario_usage_detail, llypass, false)

            flagPass(inflater, item, usageItemView)
            flagOption(inflater, item, usageItemView)

            llypass.addView(usageItemView)
        }

        val usageSectionView = inflater.inflate(R.layout.o2_nortario_usage_new_detail_section, llypass, false)
        usageSectionView.findViewById<TextView>(R.id.o2_nortario_usage_new_detail_section_tv_title).text = desc ?: ""
        val llUsages = usageSectionView.findViewById<LinearLayout>(R.id.o2_nortario_usage_new_detail_section_ll_usages)

        usage.useCases?.forEach { usages ->
            val usageItemView = inflater.inflate(R.layout.o2_nortario_usage_new_detail_item, llUsages, false)
            usageItemView.findViewById<TextView>(R.id.o2_nortario_usage_new_detail_item_tv_label).text = usages?.label ?: ""
            val tvDescription = usageItemView.findViewById<TextView>(R.id.o2_nortario_usage_new_detail_item_tv_description)
            // The description stays hidden unless the use case has one, so rows without it take no
            // extra space.
            tvDescription.visibility = View.GONE
            usages?.description?.let {
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = it
            }
            val octState = usageItemView.findViewById<Ob1CapsuleTextView>(R.id.o2_nortario_usage_new_detail_item_oct_state)
            // octState may be absent from the layout, hence the null checks. Only included use
            // cases get the SUCCESS capsule.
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
     * Passes show only when labelPasses is set; includedPasses without a label are never shown.
     * Data usages go through addDataOffer, and all other types go through addUsageOffer, which
     * also receives the usage.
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
     * Same rule as flagPass: options appear only when labelOptions is set.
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
     * Each call replaces passDetailView, so it always points to the last card added.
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
                // Every suggested option must carry a price; a null price throws here.
                setAmount(editoSusggestedOption.price!!)
                if (editoSusggestedOption.recurringPricePeriod != null) {
                    setReccurent(true)
                    // For example, a period of "month" is shown as "/month".
                    tvReccurent.text = "/" + editoSusggestedOption.recurringPricePeriod
                }
                setReccurent(true)
                editoSusggestedOption.link?.let {
                    bind(EditoLinkClickListener(it, this@NortarioFragment, editoSusggestedOption)::invoke)
                }
                containerView?.addView(this)
            }
        }
        layout.addView(passDetailView)
    }

    fun loadDestinationInfos() {
        // Both destinations must be set before loading. They are copied into locals so the
        // coroutine fetches the pair as it was at call time, even if the fields change later.
        val fromDest = fromDest!!
        val toDest = toDest!!
        // With no contract id, no fetch starts, but the observer below is still registered.
        viewModel.currentId?.let { currentId ->
            viewModel.viewModelScope.launch {
                viewModel.fetchDestinationInfos(currentId, fromDest, toDest)
            }
        }

        // Observing with viewLifecycleOwner ties updates to the view's lifecycle. The response is
        // stored before populating, because the section builders read destinationInfos directly.
        viewModel.destinationInfos.observe(viewLifecycleOwner) { resource ->
            if (resource is ApiResult2.Success) {
                this.destinationInfos = resource.data
                populateDestinationSection(null, null, null)
            }
        }
    }

    fun scrollToPassDetail() {
        // Does nothing while passDetailContainer is null.
        passDetailContainer?.let {
            val passCard = it.findViewById<View>(R.id.o2_nortario_roaming_pass_detail_container)
            val params = passCard.layoutParams as ViewGroup.MarginLayoutParams
            // Subtracting the card's height and vertical margins brings its top into view. For
            // example, a bottom of 2000, a height of 400 and margins of 16 + 16 give a scroll
            // target of 1568.
            val offset = passCard.height + params.topMargin + params.bottomMargin
            scrollView?.smoothScrollTo(0, it.bottom - offset)
        }
    }

    companion object {
        private const val FROM_DEST: String = "from_dest"
        private const val TO_DEST: String = "to_dest"
    }
}
