package androidx.compose.runtime

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.orange.ob1.ui.Ob1ComplementaryMessageViewExpandable
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1PageMenuTabLayout
import com.orange.ob1.ui.Ob1PassItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import com.orange.ob1.utils.Ob1UIUtils
import com.orange.ob1.ui.FaqLauncher
import com.orange.mysosh.R
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.core.model.Survey
import com.orange.care.core.ui.BaseActivity
import com.orange.care.o2.model.o2.nortario.O2Country
import com.orange.care.o2.model.o2.nortario.O2DestType
import com.orange.care.o2.model.o2.nortario.O2DestinationInfosResponse
import com.orange.care.o2.model.o2.nortario.O2DestinationUsageType
import com.orange.care.o2.model.o2.nortario.LanmeZoType
import com.orange.care.o2.ui.o2.nortario.NortarioFragment
import com.orange.care.portfolio.model.PortfolioItemType
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import app.billing.ErableException
import app.nav.DeepLinkParser
import app.appointment6.AppointmentSlotFragment
import app.nortario.handlers.AddPassClickAction
import app.nortario.handlers.OpenResultPopinAction
import app.nortario.handlers.SuggestedPassClickAction
import app.nortario.handlers.TabSelectionListener
import app.bill.home.FragmentClickListener
import analytics4.AnalyticsTracker
import session.AppSession
import session.getContractsViewModel
import app.account.AppointmentModule
import app.config4.RemoteConfig
import app.config4.UrlResolver
import app.net2.ApiUtils
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.CommonUi

/**
 * Function object whose behaviour is picked by a: b is cast to the receiver type that branch
 * expects, so a wrong pairing of a and b throws ClassCastException on the first call.
 */
class e4_2(
    @JvmField val b: Any,
    @JvmField val a: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (a) {
            // Branch 0 forwards p1 as a Double and always returns Unit; a null or non-Double p1
            // throws instead of being ignored.
            0 -> { (b as f4_2).A(p1 as Double)
                Unit }
            // Branch 1 is a predicate that is true when the string is absent from the parser's
            // keys, so a present key yields false.
            1 -> { !(b as DeepLinkParser).keys().contains(p1 as String) }
            2 -> { with(b as NortarioFragment) {
                // Only ApiResult2 itself is checked at runtime; the type argument is erased, so a
                // wrong payload type surfaces when result.data is assigned below.
                when (val result = p1 as ApiResult2<O2DestinationInfosResponse>) {
                    is ApiResult2.Loading -> {
                        (this.activity as? BaseActivity)?.setPatienceVisible(true)

                    }
                    is ApiResult2.Success -> {
                        // A cached result from a non-network source leaves the progress indicator
                        // visible; only a network result or an uncached one hides it here.
                        if (result.source == DataSource.NETWORK || !result.cached) {
                            (activity as? BaseActivity)?.setPatienceVisible(false)
                        }

                        // Stored before any view work because every later read goes through this
                        // field, not through result.
                        this.destinationInfos = result.data

                        // Must run before the findViewById calls below, which look up ids in the
                        // layout this call installs.
                        setLayout(R.layout.o2_nortario_result_fragment)

                        val v = rootView

                        val line = v.findViewById<TextView>(R.id.o2_nortario_result_fragment_tv_line)
                        val tabLayout = v.findViewById<Ob1PageMenuTabLayout>(R.id.o2_nortario_result_fragment_otl_tablayout)
                        tabLayout.setBackgroundColor(Ob1UIUtils.getRessourceColor(requireContext(), R.attr.ob1_default_background_color))
                        tabLayout.setTabTextColors(Ob1UIUtils.getRessourceColor(requireContext(), R.attr.private_ob1_color_text) ,Ob1UIUtils.getRessourceColor(requireContext(), R.attr.ob1_color_main1))

                        fromItem = v.findViewById(R.id.o2_nortario_search_fragment_oli_fromCountry)
                        toItem =  v.findViewById(R.id.o2_nortario_search_fragment_oli_toCountry)

                        val analyticId = if (UrlResolver.useSoshTheme) "pUJDhrjW" else "oBWe7fF2"
                        val analyticIdRES = if (UrlResolver.useSoshTheme) "Gcfnb0Ak" else "i521VTNx"
                        // An origin of "FRA" is tracked as the international result page; any
                        // other origin, including null, is tracked as roaming.
                        if (fromDest == "FRA") {
                            AnalyticsTracker.trackPage(0x138, "etranger", "etranger_resultat_international", "offre_options", null, this.targetKey, analyticIdRES, null)
                        }else {
                            AnalyticsTracker.trackPage(0x138, "etranger", "etranger_resultat_roaming", "offre_options", null, this.targetKey, analyticId, null)
                        }

                        val contract = AppSession.getContractsViewModel().findContractItem(this.targetKey)

                        // Fixed-line contract types lock the origin picker; a missing contract or
                        // any other type leaves it enabled.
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

                        val color = Ob1UIUtils.getRessourceColor(requireContext(), R.attr.private_ob1_color_text)
                        val correct = resources.getDrawable(R.drawable.orange_ic_action_search)
                        correct.setTint(color)

                        titleView?.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_to_helper, this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.toCountry?.internationalCallingCode)


                        val from = O2Country(this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.fromCountry?.code, this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.fromCountry?.label, this@NortarioFragment.fromDest)
                        val to = O2Country(this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.toCountry?.code, this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.toCountry?.label, this@NortarioFragment.toDest)
                        // grey icon when the from item is disabled
                        if (fromItem?.isEnabled == false) {
                            val disabledIcon = resources.getDrawable(R.drawable.orange_ic_action_search)
                            disabledIcon.setTint(Ob1UIUtils.getRessourceColor(requireContext(), R.attr.ob1_color_grey3))
                            bindCountryItem(fromItem, destinationInfos?.o2DestinationInfosHeader?.fromCountry, disabledIcon, from, to, true)
                        } else {
                            bindCountryItem(fromItem, destinationInfos?.o2DestinationInfosHeader?.fromCountry, correct, from, to, true)
                        }
                        bindCountryItem(toItem, destinationInfos?.o2DestinationInfosHeader?.toCountry, correct, from, to, false)

                        // tabs
                        this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.let {
                            // Defaults for every header: number line shown, tabs hidden; the
                            // offer-type branches below adjust these.
                            line.setVisibility(View.VISIBLE)
                            tabLayout.setVisibility(View.GONE)
                            when(it.offerType) {
                                LanmeZoType.Internet -> {
                                    internationalContainer?.setVisibility(View.GONE)
                                    line.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_no_number)
                                    // Internet offers show the fixed-line number when present,
                                    // else the no-number text set just above.
                                    it.ndip?.let {
                                        line.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_line, AppUtils.formatPhoneNumber(it))
                                    }
                                }
                                LanmeZoType.Mobile -> {
                                    suggestedContainer?.setVisibility(View.GONE)
                                    line.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_no_number)
                                    // Mobile offers use the mobile number instead, with the same
                                    // no-number fallback.
                                    it.msisdn?.let {
                                        line.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_line, AppUtils.formatPhoneNumber(it))
                                    }
                                }
                                LanmeZoType.Convergent -> {
                                    line.setVisibility(View.GONE)
                                    tabLayout.setVisibility(View.VISIBLE)
                                    suggestedContainer?.setVisibility(View.GONE)
                                    internationalContainer?.setVisibility(View.VISIBLE)
                                    // Convergent offers swap the number line for two tabs: the
                                    // first labelled with the mobile number, the second with the
                                    // fixed-line number.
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
                                // With no offer type, the tabs appear only when home usages exist;
                                // unlike the convergent case the number line stays visible.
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
                            // The listener is attached even when no tab was added.
                            tabLayout.addOnTabSelectedListener(TabSelectionListener(this@NortarioFragment))
                            // Selecting the first tab only when tabs exist; with zero tabs fromTab
                            // may be unset.
                            if (tabLayout.getTabCount() > 0) {
                                tabLayout.selectTab(fromTab)
                            }
                        }

                        // Overrides the choices above: without an international section the tabs
                        // are always hidden, whatever the offer type.
                        if (this@NortarioFragment.destinationInfos?.o2DestinationInfosInternational == null) {
                            tabLayout.setVisibility(View.GONE)
                        }

                        // A roaming section re-shows the number line with the mobile number,
                        // replacing any fixed-line text set for an Internet offer.
                        if (this@NortarioFragment.destinationInfos?.o2DestinationInfosRoaming != null) {
                            line.setVisibility(View.VISIBLE)
                            line.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_no_number)
                            this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.msisdn?.let {
                                line.text = getContext()?.resources?.getString(R.string.o2_nortario_result_fragment_line, AppUtils.formatPhoneNumber(it))
                            }

                            if (this@NortarioFragment.destinationInfos?.o2DestinationInfosRoaming == null) {
                                roamingContainer?.visibility = View.GONE
                            } else {
                                roamingContainer?.visibility = View.VISIBLE
                                val inflater = LayoutInflater.from(context)
                                // The non-null assertion relies on the roaming check on the
                                // enclosing if.
                                this@NortarioFragment.destinationInfos?.o2DestinationInfosRoaming!!.let {sectionData ->
                                    sectionData.flagInfo?.let { addFlagMessage(inflater, roamingContainer!!, it) }

                                    // Each editorial usage adds a detail block; no usages list
                                    // means none are added.
                                    if (this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.withOffer?.editoUsages != null) {
                                        for (o2Usage in this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.withOffer?.editoUsages!!) {
                                            addUsageDetail(inflater, roamingContainer!!, o2Usage, this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.withOffer?.title)
                                            // The pass anchor follows each data usage of a roaming
                                            // destination, so two data usages with passes
                                            // available add two anchors.
                                            if (o2Usage.type == O2DestinationUsageType.data && this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.type == O2DestType.roaming) {
                                                if (this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.suggestedPasses != null && this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.suggestedPasses!!.isNotEmpty()) {
                                                    val nortarioPass = inflater.inflate(R.layout.common_message_layout, roamingContainer, false)
                                                    nortarioPass.findViewById<TextView>(R.id.common_message_layout_tv_title).text = getContext()?.getString(R.string.o2_nortario_pass_anchor_title)
                                                    nortarioPass.findViewById<TextView>(R.id.common_message_layout_tv_label).text = getContext()?.getString(R.string.o2_nortario_pass_anchor_label)
                                                    val anchorButton = nortarioPass.findViewById<Button>(R.id.common_message_layout_bt_action)
                                                    val anchorAction = getContext()?.getString(R.string.o2_nortario_pass_anchor_action)
                                                    anchorButton.text = anchorAction
                                                    ClickBinder.bind(anchorButton, AddPassClickAction(this@NortarioFragment, anchorAction))
                                                    roamingContainer?.addView(nortarioPass)
                                                }
                                            }
                                        }
                                    }
                                    // A null activated flag counts as not activated.
                                    if (sectionData.activated == true) {
                                        val communicateItem = inflater.inflate(R.layout.o2_nortario_roaming_communicate_item, roamingContainer, false)
                                        val label = communicateItem.findViewById<TextView>(R.id.o2_nortario_roamimg_communicate_item_tv_label)
                                        label.text = getContext()?.getString(R.string.o2_nortario_result_communicate_label, this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.fromCountry?.label)
                                        val action = communicateItem.findViewById<View>(R.id.o2_nortario_roamimg_communicate_item_bt_action)

                                        ClickBinder.bind(action, OpenResultPopinAction(this@NortarioFragment))
                                        roamingContainer?.addView(communicateItem)
                                    }

                                    // populate pass sections
                                    if (this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.suggestedPasses != null && this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.suggestedPasses!!.isNotEmpty()) {
                                        passDetailContainer = inflater.inflate(R.layout.o2_nortario_roaming_pass_detail, roamingContainer!!, false)
                                        passDetailContainer?.findViewById<TextView>(R.id.o2_nortario_roaming_pass_detail_tv_label)?.visibility = View.VISIBLE
                                        passDetailContainer?.findViewById<Ob1SubtitleBarBigTextView>(R.id.o2_nortario_roaming_pass_detail_tv_title)?.setLabel(requireContext().getString(R.string.o2_nortario_pass_discover_title))
                                        val passBody = passDetailContainer?.findViewById<ViewGroup>(R.id.o2_nortario_roaming_pass_detail_ll_passes)
                                        this@NortarioFragment.destinationInfos?.editorialContent?.mobile?.suggestedPasses?.forEach {
                                            val passItem = inflater.inflate(R.layout.o2_nortario_roaming_pass_item, passBody, false) as Ob1PassItem
                                            passItem.setCategory(it.categoryName)
                                            passItem.setTitle(it.commercialName)
                                            passItem.setDescription(it.validity)
                                            // Every suggested pass must carry a price; a null
                                            // price throws and stops the rest of the layout.
                                            passItem.setAmount(it.price!!)
                                            passItem.setReccurent(false)
                                            // Passes without a link are still listed but have no
                                            // click action.
                                            it.link?.let { link ->
                                                ClickBinder.bind(passItem, SuggestedPassClickAction(link, this@NortarioFragment, it))
                                            }
                                            passBody?.addView(passItem)
                                        }
                                        roamingContainer?.addView(passDetailContainer)
                                    }

                                    // FAQ, survey and legal blocks appear only when the roaming
                                    // section has a usages list.
                                    if (sectionData.usages != null) {
                                        if (this@NortarioFragment.destinationInfos?.o2DestinationInfosHeader?.type == O2DestType.roaming) {
                                            // The FAQ block is limited to roaming destinations;
                                            // other types get only the survey and legal blocks.
                                            inflater.inflate(R.layout.o2_nortario_faq, roamingContainer!!, false).let {
                                                ClickBinder.bind(it.findViewById<View>(R.id.o2_faq1_tv), FragmentClickListener(this@NortarioFragment, 1))
                                                ClickBinder.bind(it.findViewById<View>(R.id.o2_faq2_tv), FaqLauncher(this@NortarioFragment, 1))
                                                ClickBinder.bind(it.findViewById<View>(R.id.o2_faq3_tv), g4_2(this@NortarioFragment, 1))
                                                ClickBinder.bind(it.findViewById<View>(R.id.o2_faq4_tv), i4_2(this@NortarioFragment, 3))
                                                ClickBinder.bind(it.findViewById<View>(R.id.o2_faq5_tv), k4_2(this@NortarioFragment, 2))
                                                roamingContainer?.addView(it)
                                            }

                                        }
                                        val surveyBanner = inflater.inflate(R.layout.common_survey_banner, roamingContainer, false)
                                        // Any failure reading or decoding the survey config drops
                                        // only the banner; the legal block below is still added.
                                        try {
                                            val strSurvey = RemoteConfig["nortario_roaming_survey"]
                                            val surveyData = ApiUtils.json.decodeFromString(Survey.serializer(), strSurvey)
                                            CommonUi.bindSurvey(requireContext(), surveyBanner, surveyData, getResultTag(), surveyData.buttonLabel, "msurvey", "nr")
                                            roamingContainer?.addView(surveyBanner)
                                        } catch (ex: Exception) {}

                                        // legal mentions
                                        val legal = inflater.inflate(R.layout.o2_nortario_roaming_legal_mentions, roamingContainer, false) as Ob1ComplementaryMessageViewExpandable
                                        // The mentions come from remote config and are rendered as
                                        // HTML.
                                        val mentions = RemoteConfig["nortario_roaming_legal_mentions"]
                                        legal.ivIcon.visibility = View.GONE
                                        // Without this movement method, links in the HTML would
                                        // render but not respond to taps.
                                        legal.tvLabel.movementMethod = LinkMovementMethod.getInstance()
                                        // Flag 0 is the legacy HTML mode; this overload needs API
                                        // level 24 or higher.
                                        legal.tvLabel.text = Html.fromHtml(mentions, 0)
                                        // Shown expanded from the start rather than collapsed.
                                        legal.setExpanded(true)
                                        roamingContainer?.addView(legal)
                                    }
                                }
                            }
                        }

                        // International sections are filled independently of the roaming block:
                        // mobile into the international container, home into the suggested
                        // container.
                        this@NortarioFragment.destinationInfos?.o2DestinationInfosInternational?.let {
                            // populate international mobile section
                            populateDestinationSection(it.mobile, internationalContainer, true)
                            // populate international home section
                            populateDestinationSection(it.home, suggestedContainer, false)
                        }

                        // Called last so the result is revealed only after every section has been
                        // built.
                        showResult(true, true)
                    }
                    is ApiResult2.Failure -> {
                        (activity as? BaseActivity)?.setPatienceVisible(false)
                        // Any other failure cause leaves title and body null, which are passed on
                        // unchanged.
                        val err = result.cause as? ErableException
                        val title = err?.userMessage
                        val body = err?.userSubMessage
                        // Replaces the result layout with the generic error layout before its
                        // feedback view is looked up.
                        setLayout(R.layout.fragment_generic_error)
                        val feedback = rootView.findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                        feedback.setTitleOrGenericMessage(title)
                        feedback.setDescriptionOrGenericMessage(body)
                        showResult(true, true)
                    }
                }

            }
                Unit }
            else -> { (b as AppointmentSlotFragment).run {
                // A new appointment returns to the first step; otherwise the hosting activity is
                // closed.
                if (newAppointment) {
                    // Screen and page labels switch between the video and in-store variants on
                    // visio.
                    AnalyticsTracker.trackEvent(432, if(visio) "prendre_rdv_visio_choix_creneau" else "prendre_rdv_btq_choix_creneau", "retour_choix_creneau", if(visio) "choix_creneau_rdv_visio" else "choix_creneau_rdv_btq", "retour_choix_creneau", appointment?.cid, null, null)
                    // Only a store without a name is cleared; a named store stays selected.
                    if (AppointmentModule.getManager().session.getAppointmentStore()?.getName() == null)
                        AppointmentModule.getManager().session.setAppointmentStore(null)
                    // The chosen slot is always dropped so returning to the first step starts
                    // without one.
                    AppointmentModule.getManager().session.setSlot(null)
                    // In any other host, the session is cleared but no navigation follows.
                    if (requireActivity() is StoreAppointmentActivity) {
                        (requireActivity() as StoreAppointmentActivity).goToStep(0)
                    }
                } else requireActivity().finish()
            }
                Unit }
        }

    }
}
