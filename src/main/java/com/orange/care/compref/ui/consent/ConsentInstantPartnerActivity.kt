/*
 * A blocking consent screen whose buttons feed a ConsentViewModel, while ConsentStateHandler
 * reacts to the ViewModel's state. onCreate sends a page event, inflates the layout, binds the
 * views and click handlers, and then starts observing the state. Accept and refuse record the
 * choice and submit it, and retry submits again. Close stores a preference so the screen is not
 * shown again, then finishes. Every button click and accordion toggle is tracked through
 * trackClick.
 */
package com.orange.care.compref.ui.consent

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import analytics4.AnalyticsTracker
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import app.navigation.links.AppConfig
import app.billing.ApiClientFactory
import app.util5.ClickBinder
import app.util5.putBoolean2
import app.consent.ConsentStateHandler
import app.consent.ImageScaleOnPreDraw
import app.contract.otp.ContractActionFunction
import app.contract.otp.OtpOrCloseFunction
import communication.preferences.CommunicationPreferencesManager
import app.preferences.CommunicationPreferencesRepository
import com.orange.care.core.ui.FloatingWindowActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ExpandableAccordion
import com.orange.ob1.ui.Ob1MessageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Consent screen for "Instants partenaires".
 */
class ConsentInstantPartnerActivity : FloatingWindowActivity(), Ob1ExpandableAccordion.OnExpandCallback {

    /**
     * Each of these is assigned in onCreate after setContentView, and stays null if the layout has
     * no matching id.
     */
    var expandableAccordion: Ob1ExpandableAccordion? = null
    var errorMessageView: Ob1MessageView? = null
    var retryButton: Button? = null
    var closeButton: Button? = null
    var laterText: TextView? = null
    var acceptButton: Button? = null
    var refuseButton: Button? = null
    var progressBar: View? = null
    /**
     * Scoped to this activity, so expandPreselected and consentGiven survive a configuration
     * change.
     */
    val viewModel by viewModels<ConsentViewModel>()

    override fun displayMandatoryScreenSequence() {
        // No mandatory screen sequence is shown on this screen
    }

    /**
     * The lint suppression is needed because super is not called, so a back press does nothing
     * here.
     */
    @SuppressLint("MissingSuperCall")
    override fun backPressed() {
        // This is a blocking activity (the user can't quit it by pressing on back arrow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fill the cache if it is still empty
        if (CommunicationPreferencesManager.getApi().communicationPreferences == null) {
            CommunicationPreferencesManager.getApi().getPreferencesLiveData().observe(this) { }
        }
        // Tracking
        AnalyticsTracker.sendPageEvent(
            376, "parcours",
            "instants_partenaires", "instants_partenaires",
            null, null,
            if (UrlResolver.useSoshTheme) "MYSOSH_TRACKING_ID" else "OEM_TRACKING_ID",
            null
        )
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.consent_instant_partner_activity)

        findViewById<ImageView>(R.id.consent_instant_partner_img_header)?.let {
            val drawable = it.drawable
            // The drawable is captured now and handed to a pre-draw listener, which runs once the
            // view has its size, before drawing.
            it.viewTreeObserver?.addOnPreDrawListener(ImageScaleOnPreDraw(it, drawable))
        }
        findViewById<TextView>(R.id.consent_instant_partner_link)?.let {
            ClickBinder.bindClick(it, ContractActionFunction(this, 2))
        }
        expandableAccordion = findViewById(R.id.consent_instant_partner_oea_subtitle)
        errorMessageView = findViewById(R.id.consent_instant_partner_omv_error)
        retryButton = findViewById(R.id.consent_instant_partner_btn_retry)
        closeButton = findViewById(R.id.consent_instant_partner_btn_close)
        laterText = findViewById(R.id.consent_instant_partner_tv_later)
        acceptButton = findViewById(R.id.consent_instant_partner_btn_accept)
        refuseButton = findViewById(R.id.consent_instant_partner_btn_refuse)
        progressBar = findViewById(R.id.consent_instant_partner_pb)
        laterText?.let {
            ClickBinder.bindClick(it, OtpOrCloseFunction(this, 1))
        }

        expandableAccordion?.addOnExpandListener(this)
        // ConsentStateHandler receives each state change while this activity is at least started.
        viewModel.state.observe(this, ConsentStateHandler(this))
        // Launched on the main dispatcher, so the accordion is expanded after onCreate returns; a
        // recreated activity reopens it from the ViewModel flag.
        CoroutineScope(Dispatchers.Main).launch {
            if (viewModel.expandPreselected) {
                expandableAccordion?.setExpanded(true)
            }
        }
    }

    /**
     * Keeps the expand state in the ViewModel and tracks it, for example a subtitle "Conditions"
     * gives the label "Conditions_on".
     */
    override fun onExpand(expand: Boolean) {
        viewModel.expandPreselected = expand
        trackClick(getString(R.string.consent_instant_partner_subtitle) + "_" + (if (expand) "on" else "off"))
    }

    fun onAllow(view: View) {
        // If the view is not a Button, the text is null and toString turns it into the label
        // "null".
        trackClick((view as? Button)?.text.toString())
        // The choice is set before submit, so the submission carries it.
        viewModel.consentGiven = true
        viewModel.submit()
    }

    fun onForbid(view: View) {
        trackClick((view as? Button)?.text.toString())
        viewModel.consentGiven = false
        viewModel.submit()
    }

    fun onRetry(view: View) {
        trackClick((view as? Button)?.text.toString())
        // Resubmits with whatever consentGiven was set last.
        viewModel.submit()
    }

    fun onClose(view: View) {
        trackClick((view as? Button)?.text.toString())
        // Create the repository on first use
        if (CommunicationPreferencesManager.api == null) {
            val context = ProviderRegistry.getContextProvider()?.getContext()!!
            val apiClientFactory = ApiClientFactory(context, AppConfig.baseUrl, true)
            CommunicationPreferencesManager.api = CommunicationPreferencesRepository(context, apiClientFactory)
        }
        val repository = CommunicationPreferencesManager.api!!
        // Do not show the consent screen again
        repository.context.putBoolean2("pref_must_display_consent_instant_partner", false)
        finish()
    }

    companion object {

        /**
         * Shared click tracker: the category and page labels are fixed, and only the label varies.
         */
        fun trackClick(label: String) {
            AnalyticsTracker.sendClickEvent(
                    496,
                    "consentement",
                    label,
                    "instants_partenaires",
                    "instants_partenaires", null, null, null)
        }
    }
}
