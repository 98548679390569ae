/*
 * Hosts the dashboard tab of the bottom navigation. onCreate and onNewIntent pass each incoming
 * intent to handleIntent, which acts on at most one of its control extras and removes the extra it
 * used. handleIntent also starts polling on CoreApplication.viewModelGeoLoc when a work order id
 * is found. onCreate loads contracts and contact-check data through two view models whose
 * observers hand results to dashboard2 lambdas, and it adds a DashboardFragment only on a fresh
 * start. onResume consumes what was left pending, a waiting deep link preference and a saved next
 * intent, each started once and then cleared. onActivityResult reloads preferences, shows the
 * notification pane or restarts the dashboard, depending on the request and result codes.
 */
package com.orange.care.dashboard.ui

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.auth2.AuthenticationManager
import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.account.ui.account.AccountCheckActivity
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.ScrollUpListener
import com.orange.care.core.ui.TabItemSelectionListener
import com.orange.care.core.ui.buildAuthentDialog
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.notification.business.CymeZaManager
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.mysosh.R
import communication.preferences.CommunicationPreferencesManager
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.eventhandlers.ConnectivityHandler
import dashboard2.DashboardFragment
import app.compose4.GeolocPanel
import dashboard2.DashboardResultHandler
import dashboard2.ViewActionLambda
import app.theme.AppTheme
import dashboard2.LinkClickLambda
import app.billing.ApiClientFactory
import app.notification.CymeZaHolder
import app.portfolio.otp.PortfolioViewModel
import app.preferences.CommunicationPreferencesRepository
import session.AppSession
import session.getNotificationPane
import app.navigation.links.AppConfig
import androidx.compose.ui.unit.Dp
import app.util5.DateUtils2
import app.util5.AppUtils
import app.util5.NetworkState
import app.util5.CommonUi
import app.util5.getBoolean2
import app.util5.getStringOrNull
import app.util5.removePref
import app.notification.viewmodel.CymeZaViewModel

/**
 * Also serves as the tab selection and scroll-up listener of the bottom navigation; scrollUp
 * forwards tab 0 to the dashboard fragment.
 */
class DashboardActivity : BottomNavigationActivity(), TabItemSelectionListener, ScrollUpListener {

    /**
     * Saved by the forced sign-in branch of handleIntent. onResume starts it with its parent stack
     * once the user is signed in, then clears it.
     */
    private var nextIntent: Intent? = null
    /**
     * Created in onCreate on a fresh start, or looked up by its tag after recreation; scrollUp
     * casts it to DashboardFragment.
     */
    var bottomNavFragment: Fragment? = null
    /**
     * Set from the cid_key extra and passed to link opening and analytics calls. It stays null
     * until such an extra arrives.
     */
    var contractId: String? = null
    /** Set when the dashboard keeps the bottom navigation hidden (visitor, forbidden, Caraibe or pro profile). */
    var isLockedTabMode = false

    private val dashboardViewModel: CymeZaViewModel by viewModels()
    private val contractsViewModel: PortfolioViewModel by viewModels()
    /**
     * Taken from the intent or from the last stored id; onResume shows the geoloc panel only while
     * it is non-null.
     */
    private var workOrderId: String? = null
    val bottomSheetState = mutableStateOf(Dp(0f))

    /**
     * Acts on at most one control extra per intent, checked in this order: authent_key,
     * dialog_key, next_intent_key, links_key, cid_key. For example, an intent carrying both
     * links_key and cid_key only opens the links, and contractId keeps its old value.
     */
    fun handleIntent(intent: Intent?) {

        intent?.let {

            // Skip extras already handled for the same action
            if (it.action == null || lastAction?.contains(it.action!!) != true) {
                // force authent ?
                if (it.getBooleanExtra("authent_key", false)) {
                    // Each handled extra is removed from the intent, so a later pass over the same
                    // intent object does not repeat it.
                    it.removeExtra("authent_key")
                    //Save Next Intent anyway
                    if (it.hasExtra("next_intent_key")) {
                        // Unlike the next_intent_key branch below, the target is kept for onResume
                        // rather than started now. ownActivityIntent gives null unless it resolves
                        // to an activity of this app.
                        nextIntent = ownActivityIntent(it.getParcelableExtra<Intent>("next_intent_key"))
                        it.removeExtra("next_intent_key")
                    }
                    //VERIFY IF WE CAN LOG IN
                    if (RemoteConfig.getApplicationStatus().status === ApplicationStatus.AppStatus.AVAILABLE) {
                        val authentManager = AuthenticationManager.instance
                            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                        authentManager.signInInProgress = false
                        authentManager.signIn(true, true)
                        authentManager.signOut(Unit)
                    }
                } else if (it.hasExtra("dialog_key") && it.getBooleanExtra("dialog_key", false)) {
                    AnalyticsTracker.trackClick(440, null, "changer_d_identifiants_push_notification", "push", null, contractId, null, null)
                    this@DashboardActivity.buildAuthentDialog(
                        R.string.dialog_title_change_account,
                        this@DashboardActivity.resources.getString(R.string.dialog_message_change_account),
                        R.string.dialog_button_yes,
                        R.string.dialog_button_no
                    )
                    it.removeExtra("dialog_key")

                }

                else if (it.hasExtra("next_intent_key")) {
                    // Started at once with its parent stack. A target that does not resolve to an
                    // activity of this app gives null, and nothing starts.
                    val nextIntent = ownActivityIntent(it.getParcelableExtra<Intent>("next_intent_key"))
                    it.removeExtra("next_intent_key")
                    if (nextIntent != null) {
                        TaskStackBuilder.create(this).addNextIntentWithParentStack(nextIntent).startActivities()
                    }
                }
                //GETTING LINK IF NEEDED
                else if (it.hasExtra("links_key")) {
                    val links: MutableList<Link> = it.getSerializableExtra("links_key") as MutableList<Link>
                    it.removeExtra("links_key")
                    LinkOpener(links).open(this@DashboardActivity, contractId = contractId)
                }
                //GETTING CID IF NEEDED
                else if (it.hasExtra("cid_key")) {
                    // Only reached when none of the earlier extras matched.
                    contractId = it.getStringExtra("cid_key")
                    it.removeExtra("cid_key")
                }
            }

            // Runs for every intent, even one skipped by the action check above. Without the
            // GEO_LOC_WORK_ORDER_ID extra it falls back to the stored last_work_order_id, and
            // polling starts only when one of them gives an id.
            workOrderId = it.getStringExtra("GEO_LOC_WORK_ORDER_ID") ?: this.application.getStringOrNull("last_work_order_id")
            workOrderId?.let { id -> CoreApplication.viewModelGeoLoc.startPolling(id) }
            // Recorded after handling, so the action check above compares the next intent against
            // this one.
            lastAction = it.action
        }
    }

    /**
     * Returns the target only when it resolves to an activity whose package is this app's. The
     * four URI grant flags are cleared so the relaunched intent passes no URI permissions. A null
     * target, an unresolved target or a foreign package gives null.
     */
    private fun ownActivityIntent(target: Intent?): Intent? {
        val component = target?.resolveActivity(packageManager) ?: return null
        if (component.packageName != packageName) return null
        target.removeFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        return target
    }

    fun openAccountCheckIfNeeded(checkInformationsContact: CheckInformationsContact?) {
        val forceAccountCheck = getBoolean2("pref_force_account_check_screen", false)
        // Unless the preference forces it, a null check result counts the same as a disabled one
        // and clears showAccountCheck.
        if (forceAccountCheck || checkInformationsContact?.enabled == true) {
            // Both flags are set when the screen opens, while the other case resets only
            // showAccountCheck.
            RemoteConfig.showAccountCheck = true
            RemoteConfig.accountCheckShown = true
            this.startActivity(Intent(this, AccountCheckActivity::class.java))
        }
        else {
            RemoteConfig.showAccountCheck = false
        }
    }

    /**
     * Sends the user to the home screen in a new task instead of leaving this activity. Pending
     * fragment transactions are run first.
     */
    override fun backPressed() {
        this.supportFragmentManager.executePendingTransactions()
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(0)
        // handleIntent runs before the fragment is built, so the control extra it removed is
        // missing from the bundle given to the fragment below.
        handleIntent(intent)
        setContentView(R.layout.dashboard_activity)
        setupToolBar()
        title = getString(R.string.dashboard_label)

        val authentManager = AuthenticationManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        // Contracts load only for a signed-in user when the app is not FORBIDDEN, and each result
        // goes to DashboardResultHandler.
        if (authentManager.isAuthenticated() && RemoteConfig.getApplicationStatus().status != ApplicationStatus.AppStatus.FORBIDDEN) {
            contractsViewModel.getContracts()
            contractsViewModel.contracts.observe(this) { DashboardResultHandler(this).invoke(it) }
        }

        if (savedInstanceState != null) {
            // After recreation the fragment manager restores the fragment, so it is found by its
            // tag instead of being added a second time.
            bottomNavFragment = supportFragmentManager.findFragmentByTag("BottomNavFragmentTag")
        } else {
            // Init BottomNavFragment
            if (bottomNavFragment == null) {
                bottomNavFragment = DashboardFragment()
            }

            // Add intent to bundle
            if (bottomNavFragment!!.arguments == null || bottomNavFragment!!.requireArguments().isEmpty) {
                // Arguments are filled only when absent or empty, from the launch intent as
                // handleIntent left it.
                bottomNavFragment!!.arguments = AppUtils.intentToBundle(intent)
            }

            // Show BottomNavFragment
            supportFragmentManager
                .beginTransaction()
                .add(R.id.root_container, bottomNavFragment!!, "BottomNavFragmentTag")
                .commit()
        }

        // Load the contact check information for authenticated users
        val notifAuthentManager = AuthenticationManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        if (notifAuthentManager.isAuthenticated()) {
            // The manager is created once and kept in the shared CymeZaHolder; later launches
            // reuse it.
            if (CymeZaHolder.cymeZaManager == null) {
                val context = ProviderRegistry.getContextProvider()!!.getContext()
                CymeZaHolder.cymeZaManager =
                    CymeZaManager(context, ApiClientFactory(context, AppConfig.cymeZaUrl, true))
            }
            val cymeZaManager = CymeZaHolder.cymeZaManager!!
            // Check information is requested only when the manager has none cached and the app is
            // not FORBIDDEN. ViewActionLambda receives the result.
            if (cymeZaManager.checkInformationsContact == null) {
                if (RemoteConfig.getApplicationStatus().status != ApplicationStatus.AppStatus.FORBIDDEN) {
                    dashboardViewModel.loadCheckInformation()
                    dashboardViewModel.checkInformation.observe(this) { ViewActionLambda(this, 0).invoke(it) }
                }
            }
        }

        if (!NetworkState.isConnected()) {
            ConnectivityHandler.NetworkDialogHelper.showNoNetworkDialog(this, -1)
        }

        // The event carries the AB test value and the contractId set by handleIntent, if any.
        AnalyticsTracker.trackEvent(
            432,
            "ab_test_app",
            "abonnement_notif",
            null,
            RemoteConfig.getAbTestValue("AB_Test_Push_notif_multi_contrats"),
            contractId,
            null,
            null
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the new intent is handled. getIntent() still returns the launch intent, because
        // setIntent is not called here.
        handleIntent(intent = intent)
    }

    override fun onResume() {
        // Tab 0 is selected before super.onResume on every resume.
        setTabItemSelected(0)
        super.onResume()

        if (RemoteConfig.configuration == null) {
            RemoteConfig.fetchConfiguration()
        }
        val pushUrl = getStringOrNull("IS_DEEPLINK_WAITING")
        val isLoggingOut = getBoolean2("IS_LOGGING_OUT", false)
        // A waiting deep link opens only when the user is not logging out. Its preference is then
        // removed, so it opens once; during logout the preference is kept for a later resume.
        if (pushUrl != null && pushUrl.isNotEmpty() && !isLoggingOut) {
            val link = Link(inApp = pushUrl)
            LinkOpener(link).open(this, contractId = contractId)
            removePref("IS_DEEPLINK_WAITING")
        }

        if (nextIntent != null) {
            val authentManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            // The saved intent starts only when the user is signed in, the app is not FORBIDDEN
            // and isMandatoryScreenDisplayed() holds. Otherwise it waits for a later onResume.
            if (authentManager.isAuthenticated() && RemoteConfig.getApplicationStatus().status != ApplicationStatus.AppStatus.FORBIDDEN && isMandatoryScreenDisplayed()) {
                TaskStackBuilder.create(this).addNextIntentWithParentStack(nextIntent).startActivities()
                // Cleared so that the next resume does not start it again.
                nextIntent = null
            }
        }

        supportInvalidateOptionsMenu() //Menu update
        if (workOrderId != null) {
            // The theme is read once when the content is set; the panel is set again on each
            // resume while a work order id exists.
            val isDarkTheme = CommonUi.isDarkThemeEnabled(this)
            findViewById<ComposeView>(R.id.compose_geoloc_bottom_sheet_container).setContent {
                AppTheme(isDarkTheme = isDarkTheme){
                    GeolocPanel(
                        geolocVM = CoreApplication.viewModelGeoLoc,
                        onPeekHeightChanged = LinkClickLambda(0, this@DashboardActivity)
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Preferences are marked for reload and the check information is fetched again. Old
        // observers are removed first, so each update reaches ViewActionLambda only once.
        if (requestCode == 13579) {
            val authentManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            if (authentManager.isAuthenticated() && RemoteConfig.getApplicationStatus().status != ApplicationStatus.AppStatus.FORBIDDEN) {
                // The preferences repository is created once in the shared manager and reused
                // afterwards.
                if (CommunicationPreferencesManager.api == null) {
                    val context = ProviderRegistry.getContextProvider()?.getContext()!!
                    CommunicationPreferencesManager.api = CommunicationPreferencesRepository(
                        context,
                        ApiClientFactory(context, AppConfig.communicationPreferencesUrl, true)
                    )
                }
                CommunicationPreferencesManager.api!!.mustReload()
                dashboardViewModel.checkInformation.removeObservers(this)
                dashboardViewModel.loadCheckInformation()
                dashboardViewModel.checkInformation.observe(this) { ViewActionLambda(this, 0).invoke(it) }
            }
        }

        // For the same request code, the notification pane shows only when no notif_hash is
        // stored, the user is signed in, the pane can display, the notification_panel_10_8_2 flag
        // is true and mustDisplayV3D() is false.
        if (requestCode == 13579) {
            val notifHash = AppSession.getNotificationPane().context.getStringOrNull("notif_hash")
            if (notifHash == null || notifHash.isEmpty()) {
                val authentManager = AuthenticationManager.instance
                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                if (authentManager.isAuthenticated() && AppSession.getNotificationPane().canDisplay()
                    && AppSession.getNotificationPane().context.getBoolean2("notification_panel_10_8_2", false)
                    && !mustDisplayV3D()) {
                    AppSession.getNotificationPane().display()
                }
            }
        }

        if (mustDisplayV3D() && (requestCode != 888 || resultCode != 88)) {
            // With request 999 and result 99, a fresh dashboard intent from IntentFactory is
            // started and the method returns.
            if (requestCode == 999 && resultCode == 99) {
                val intentRefresh = IntentFactory.createIntent(baseContext)
                startActivity(intentRefresh)
                return
            }
            if (requestCode == 888 && resultCode == 88) {
                val contractId = data!!.getStringExtra("added_contract_id")
                contractId?.let {
                    val intentRefresh = IntentFactory.createIntent(baseContext)
                    startActivity(intentRefresh)
                }
            }
        }
    }

    /** The contracts are loaded: the menu, which depends on them, is built again. */
    fun onSuccess() {
        supportInvalidateOptionsMenu()
    }

    /** The contracts could not be loaded: when offline, the no-network dialog says why. */
    fun onError(cause: Exception) {
        if (!NetworkState.isConnected()) {
            ConnectivityHandler.NetworkDialogHelper.showNoNetworkDialog(this, -1)
        }
    }

    override fun scrollUp(tabIndex: Int): Boolean {
        // Only tab 0 is handled; true tells the caller that the scroll was done here.
        if (tabIndex == 0) {
            (bottomNavFragment as DashboardFragment).scrollUp()
            return true
        }
        return false
    }

    companion object {
        /**
         * Lives in the companion, so every instance shares it, and a recreated activity still
         * compares against the last action handled.
         */
        @JvmField
        var lastAction: String? = ""
    }

    object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context) : Intent {
            // authent_key set to false keeps handleIntent out of the forced sign-in branch. The
            // action comes from DateUtils2.currentTimestampUri() and is compared with lastAction
            // by handleIntent. CLEAR_TOP removes the activities above an existing dashboard in the
            // task.
            return Intent(context, DashboardActivity::class.java).apply {
                putExtra("authent_key", false)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                action = DateUtils2.currentTimestampUri()
            }
        }
    }
}
