/*
 * Shows the anti-spam call protection home screen, choosing between an activated and a deactivated
 * layout and rebuilding it each time the fragment resumes. onCreateView inflates the binding and
 * turns the toolbar home button into a back action, but returns the parent fragment's view; the
 * binding root is put in place only by setContentView in onViewCreated, and onDestroyView switches
 * the back behaviour off again. refreshState reads the blocking state, contract eligibility and
 * stored preferences to pick which sections are visible, wire click handlers and switch listeners,
 * compose accessibility descriptions and send a page analytics event, then reveals the content.
 * refreshStatusDescriptions keeps the description text and switch labels in step with the three
 * switches, and showUnactivateDialog asks for confirmation before deactivating.
 */
package antispam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.orange.care.antispam.service.NumberBlocker
import com.orange.care.core.model.Survey
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R

import app.dashboard2.AntiSpamClickHandler
import account.changecivility.AntispamClickLambda
import account.changecivility.SwitchableLambda
import app.antispam.calllog.CallLogViewModel
import unnamed.CallProtectionUtils
import app.layout.AntiSpamBinding
import session.AppSession
import session.getContractsViewModel
import app.settings.BooleanPref
import app.settings.SettingsRegistry
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.getBoolean2
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.config4.UrlResolver
import app.net2.ApiUtils
import analytics4.AnalyticsTracker

import kotlinx.coroutines.Dispatchers

class AntispamHomeFragment : IcsProgressFragment() {

    val antiSpamService = NumberBlocker(Dispatchers.IO)
    /**
     * Shared settings registry; its prefs and listener are passed to every BooleanPref read that
     * sets up the switches in refreshState.
     */
    val preferences = SettingsRegistry.getInstance()

    /**
     * Assigned in onCreateView; refreshState runs from onResume, after the view exists, so the
     * binding is always set by the time it is used there.
     */
    lateinit var viewBinding: AntiSpamBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        viewBinding = AntiSpamBinding.inflate(inflater, container, false)
        requireActivity().setTitle(R.string.anti_spam_home_title)
        (activity as BottomNavigationActivity).apply {
            setHomeAsBackAction()
            setHomeAsBack(true)
        }
        // Returns the parent's view rather than the binding root; the root is inserted later
        // through setContentView in onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        (activity as BottomNavigationActivity).apply {
            // Undoes the back-arrow mode set in onCreateView when this view goes away.
            setHomeAsBack(false)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume makes the screen re-read the blocking state and stored flags,
        // for example after returning from the call log opened via oliHistory.
        refreshState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView(viewBinding.root)
    }

    /**
     * Builds the whole screen from current state; it can run many times for one view, so every
     * step either overwrites earlier values or, for the LiveData observer, removes the old one
     * first.
     */
    fun refreshState() {

        val context = requireContext()

        when (CallProtectionUtils.isBlockingEnabled(context)) {

            true -> {

                // Affiche le contenu du service activé
                viewBinding.apply {
                    llStatusActivatedHeader.isVisible = true
                    AppUtils.markAsHeading(llStatusActivatedHeader)
                    AppUtils.markAsHeading(tvBlockingTitleLayout)
                    AppUtils.markAsHeading(itemAntispamDesc)
                    // The inner switch widgets lose focus so accessibility focus lands on the
                    // rows, whose combined descriptions are written in refreshStatusDescriptions.
                    itemAntispamDesc.isFocusable = false
                    swMalicious.checkable?.isFocusable = false
                    swAnonymous.checkable?.isFocusable = false
                    swSolicitations.checkable?.isFocusable = false
                    llStatusUnactivatedHeader.isVisible = false
                    llActivated.isVisible = true
                    llDeactivated.isVisible = false
                    oliHistory.showSeparator(false)
                    ClickBinder.setOnClickListener(oliHistory) { startActivity(ProviderRegistry.navigationProvider.antiSpamCallLog(requireContext())) }
                    tvAlertTitle.contentDescription = tvAlertTitle.text.toString() + getString(R.string.a11y_list, "2")
                    ViewCompat.setAccessibilityHeading(tvAlertTitle, true)

                    // Eligible contracts get the three blocking switches and the subscribed
                    // deactivate button; others get the not-subscribed layout with its own
                    // deactivate and info buttons.
                    if (AppSession.getContractsViewModel().isAntiSpamEligible) {
                        llSubscribed.isVisible = true
                        llNotSubscribed.isVisible = false

                        ClickBinder.setOnClickListener(btSubscribedUnactivate, this@AntispamHomeFragment::showUnactivateDialog)

                        // Each switch is set from its stored flag, defaulting to false when
                        // absent, and only then given its listener.
                        swMalicious.checked = BooleanPref.getBooleanPref(
                            preferences.prefs,
                            "automaticallBlockCommunityMaliciousReports",
                            false,
                            preferences.listener
                        )
                        swMalicious.checkable?.setOnCheckedChangeListener(MaliciousReportsToggleListener(this@AntispamHomeFragment))

                        swAnonymous.checked = BooleanPref.getBooleanPref(
                            preferences.prefs, "callBlockAnonymous", false, preferences.listener
                        )
                        swAnonymous.checkable?.setOnCheckedChangeListener(AnonymousCallToggleListener(this@AntispamHomeFragment))

                        swSolicitations.checked = BooleanPref.getBooleanPref(
                            preferences.prefs,
                            "automaticallBlockCommunityTelemarketingReports",
                            false,
                            preferences.listener
                        )
                        swSolicitations.checkable?.setOnCheckedChangeListener(TelemarketingToggleListener(this@AntispamHomeFragment))

                        // Called after all three switches hold their stored values, because it
                        // derives texts from their checked state.
                        refreshStatusDescriptions()

                        // The "== true" turns a missing contracts object or item list into false,
                        // so null data simply hides the reminder row.
                        val hasCyberSecure = AppSession.getContractsViewModel().contracts?.contractItems?.any { it.hasViewableCyberBlockOption() } == true
                        val hasCyberChild = AppSession.getContractsViewModel().contracts?.contractItems?.any { it.hasViewableChildProtectionOption() } == true
                        val cyberOption = AppSession.getContractsViewModel()

                        // The reminder row needs anti-spam eligibility, a shareable anti-spam and
                        // at least one viewable option; when both options exist, the cyber-block
                        // wording wins because the when tests it first.
                        if (cyberOption.contracts?.identity?.isEligibleToAntiSpam == true && cyberOption.contracts?.identity?.hasShareableAntiSpam == true &&
                            (hasCyberSecure || hasCyberChild)) {
                            oliBlockingOptionRemind.isVisible = true
                            when {
                                hasCyberSecure -> {
                                    oliBlockingOptionRemind.setTitle(getString(R.string.anti_spam_home_blocking_option_remind))
                                    tvBlockingSubtitle.text = getString(R.string.anti_spam_home_blocking_params_subtitle)
                                }

                                hasCyberChild -> {
                                    oliBlockingOptionRemind.setTitle(getString(R.string.anti_spam_home_child_option_remind))
                                    tvBlockingSubtitle.text = getString(R.string.anti_spam_home_child_params_subtitle)
                                }
                            }
                            ClickBinder.setOnClickListener(oliBlockingOptionRemind, CyberPackClickListener(this@AntispamHomeFragment))
                            // Reads the row title just set above, then appends the list-position
                            // text for element 3 of 3.
                            oliBlockingOptionRemind.contentDescription = oliBlockingOptionRemind.tvTitle.text.toString() + getString(R.string.a11y_list_element, "3", "3")
                        }
                        else {
                            oliBlockingOptionRemind.isVisible = false
                        }
                        // Composed after the subtitle may have been replaced by the branch above,
                        // so the spoken text matches the shown subtitle.
                        tvBlockingTitleLayout.contentDescription = tvBlockingTitle.text.toString() + ", " + tvBlockingSubtitle.text.toString() + getString(R.string.a11y_list, "2")
                        ViewCompat.setAccessibilityHeading(tvBlockingTitle, true)

                    } else {
                        llSubscribed.isVisible = false
                        llNotSubscribed.isVisible = true
                        oliHistory.showSeparator(true)
                        // Without subscription the description always uses the default alert text,
                        // as there are no switches to reflect.
                        itemAntispamDesc.tvTitle.text = getString(R.string.anti_spam_home_alert_desc)

                        ClickBinder.setOnClickListener(btNotSubscribedUnactivate, this@AntispamHomeFragment::showUnactivateDialog)

                        ClickBinder.setOnClickListener(btCybersecureInfo, CyberPackClickListener(this@AntispamHomeFragment))
                    }

                    // Tracking page de consulte de l'état d'activation d'anti-spam
                    AnalyticsTracker.track(
                        312,
                        "accueil",
                        "anti_spam_appels_accueil",
                        "anti_spam_appels",
                        null,
                        AppSession.getContractsViewModel().selectedCid,
                        if (UrlResolver.useSoshTheme) "X4jpv3WI" else "Z7NfLuaG",
                        null
                    )

                    // The survey appears only while the seen flag is false and the remote flag is
                    // on; the context must be non-null here or the !! throws.
                    if (!AppSession.context!!.getBoolean2("pref_has_anti_spam_cybersecure_survey_been_seen", false) && RemoteConfig.getBoolean(
                            "survey_antispam_cybersecure_enabled"
                        )
                    ) {
                        // Any exception from parsing the remote JSON is swallowed, leaving the
                        // survey section in whatever state it had.
                        try {
                            ApiUtils.json.decodeFromString(
                                Survey.serializer(),
                                RemoteConfig.getString("survey_antispam_cybersecure")
                            ).run {
                                // A survey without a link is not shown at all; inside run, this
                                // refers to the decoded Survey, which is handed to the click
                                // listener.
                                if (link != null) {
                                    viewBinding.llSurvey.isVisible = true
                                    oliSurvey.setTitle(title)
                                    oliSurvey.setDescription(description)
                                    oliSurvey.contentDescription =
                                        oliSurvey.tvTitle.text.toString() + ", " + oliSurvey.tvDescription.text.toString() + ", lien vers un site externe"
                                    ClickBinder.setOnClickListener(
                                        oliSurvey,
                                        SurveyClickListener(
                                            this, this@AntispamHomeFragment
                                        )
                                    )
                                }
                            }

                        } catch (e: Exception) {
                        }
                    }

                    // Scoped to the fragment, so repeated refreshes get the same ViewModel
                    // instance.
                    val viewModel =
                        ViewModelProvider(this@AntispamHomeFragment)[CallLogViewModel::class.java]
                    // Clearing first keeps one observer per view lifecycle; without it every
                    // resume would add another observer to the same LiveData.
                    viewModel.merger.removeObservers(this@AntispamHomeFragment.viewLifecycleOwner)
                    viewModel.merger.observe(
                        this@AntispamHomeFragment.viewLifecycleOwner,
                        Observer(
                            SwitchableLambda(
                                this@AntispamHomeFragment, 1
                            )
                        )
                    )

                    // Built last so it picks up the title set either by refreshStatusDescriptions
                    // or by the not-subscribed branch; this row is element 1 of 2 and the history
                    // row element 2 of 2.
                    viewBinding.itemAntispamDesc.contentDescription =
                        viewBinding.itemAntispamDesc.tvTitle.text.toString() + ", " + viewBinding.itemAntispamDesc.ctvStatus.text + getString(
                            R.string.a11y_list_element, "1", "2"
                        )
                    viewBinding.oliHistory.contentDescription = viewBinding.oliHistory.tvTitle.text.toString() + ", " +
                            viewBinding.oliHistory.tvDescription.text + getString(R.string.a11y_list_element, "2", "2")


                }

            }

            else -> {

                viewBinding.apply {
                    llStatusActivatedHeader.isVisible = false
                    llStatusUnactivatedHeader.isVisible = true
                    AppUtils.markAsHeading(llStatusUnactivatedHeader)
                    tvIntroTitle.text = getString(R.string.anti_spam_home_intro_title)
                    tvIntroDesc.text = getString(R.string.anti_spam_home_intro_text)
                    llActivated.isVisible = false
                    llDeactivated.isVisible = true
                    btActivate.contentDescription = getString(R.string.anti_spam_home_activate_button_a11y_label)

                    // Activation starts from this button; the analytics below records the first
                    // step of the activation flow.
                    ClickBinder.setOnClickListener(btActivate, AntiSpamEventHandler(this@AntispamHomeFragment, 0))

                    AnalyticsTracker.track(
                        312,
                        "parcours",
                        "anti_spam_appels_activation_etape_1",
                        "anti_spam_appels",
                        null,
                        AppSession.getContractsViewModel().selectedCid,
                        if (UrlResolver.useSoshTheme) "I5YM3BkZ"
                        else "xGJae8hE",
                        null
                    )
                }
            }

        }

        // Runs whether or not blocking is enabled: a shareable anti-spam shows the share card,
        // otherwise the shared-service section replaces the reminder row.
        if (AppSession.getContractsViewModel().isAntiSpamEligible) {
            if (AppSession.getContractsViewModel().contracts?.identity?.hasShareableAntiSpam == true) {
                viewBinding.cardShareCybersecure.isVisible = true
                ClickBinder.setOnClickListener(viewBinding.cardShareCybersecure, AntiSpamClickHandler(this@AntispamHomeFragment))

            } else {
                var sharedCybersecureTitle = getString(R.string.antispam_shared_title_a11y)
                viewBinding.oliBlockingOptionRemind.isVisible = false
                viewBinding.llSharedCybersecure.isVisible = true
                // Holder name for the shared service: null leaves the description untouched, empty
                // makes it invisible while keeping its space, non-empty fills it and appends
                // "partagé par" plus the name to the heading's spoken title.
                val sharingTitle = AppSession.getContractsViewModel().contracts?.identity?.sharedServicesHolders?.antiSpam
                sharingTitle?.run {
                    if (isNotEmpty()) {
                        viewBinding.tvSharedDesc.text = getString(R.string.antispam_shared_desc, sharingTitle)
                        viewBinding.tvSharedDesc.isVisible = true
                        sharedCybersecureTitle += "partagé par $sharingTitle"
                    } else {
                        viewBinding.tvSharedDesc.visibility = View.INVISIBLE
                    }

                }
                viewBinding.llSharedCybersecureHeader.contentDescription = sharedCybersecureTitle
                ClickBinder.setOnClickListener(
                    viewBinding.btSharedQuit, AntispamClickLambda(
                        this@AntispamHomeFragment, 1
                    )
                )
            }
        }

        // Switches from the progress state to the content once all sections are configured.
        setContentShown(true, true)

    }

    /**
     * Any switch on selects the "toggle on" description, all off the default one; each switch row
     * then gets a spoken label such as title, ", statut activé" and its position 1, 2 or 3 of 4.
     */
    fun refreshStatusDescriptions() {
        when {
            viewBinding.swSolicitations.checked || viewBinding.swAnonymous.checked || viewBinding.swMalicious.checked -> {
                viewBinding.itemAntispamDesc.tvTitle.text = getString(R.string.anti_spam_home_alert_toggle_on_desc)

            }
            else -> {
                viewBinding.itemAntispamDesc.tvTitle.text = getString(R.string.anti_spam_home_alert_desc)
            }
        }
        // The inner switch is hidden from accessibility so the row's own description, carrying the
        // status, is read once.
        viewBinding.swMalicious.checkable?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        viewBinding.swMalicious.contentDescription = viewBinding.swMalicious.tvTitle?.text.toString() +
                ", statut " + (if (viewBinding.swMalicious.checked) "activé" else "désactivé") + getString(R.string.a11y_list_element, "1", "4")
        viewBinding.swAnonymous.checkable?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        viewBinding.swAnonymous.contentDescription = viewBinding.swAnonymous.tvTitle?.text.toString() +
                ", statut " + (if (viewBinding.swAnonymous.checked) "activé" else "désactivé") + getString(R.string.a11y_list_element, "2", "4")
        viewBinding.swSolicitations.checkable?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        viewBinding.swSolicitations.contentDescription = viewBinding.swSolicitations.tvTitle?.text.toString() + ", statut " + (if (viewBinding.swSolicitations.checked) "activé" else "désactivé") + getString(R.string.a11y_list_element, "3", "4")
    }

    /**
     * Bound only to the two deactivate buttons; the view is cast to Button to record its label in
     * the click analytics, and the cast throws for any other view type.
     */
    fun showUnactivateDialog(view : View) {

        AnalyticsTracker.trackClick(
            432,
            "desactivation_anti_spam_appels",
            (view as Button).text.toString(),
            "anti_spam_appels_accueil_etape_1",
            "anti_spam_appels",
            AppSession.getContractsViewModel().selectedCid,
            null,
            null
        )

        // Title and message are joined with a blank line into one message; confirming goes to
        // DeactivateConfirmListener, cancelling to DesactivationDialogListener, and the dialog
        // uses the app's current dialog theme.
        AlertDialog.Builder(
            requireContext(), CoreApplication.ThemeHelper.getDialogThemeRes()
        ).setMessage(
            getString(R.string.anti_spam_unactivate_dialog_title) + "\n\n" + getString(
                R.string.anti_spam_unactivate_dialog_message
            )
        ).setPositiveButton(R.string.anti_spam_unactivate_dialog_confirm, DeactivateConfirmListener(
                this@AntispamHomeFragment
            )).setNegativeButton(
            R.string.anti_spam_unactivate_dialog_cancel, DesactivationDialogListener(this)
        ).show()
    }
}
