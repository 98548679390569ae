/*
 * Walks the user through what call screening needs (the call screening role, phone state plus
 * phone numbers on Android 12+, contacts, and drawing over other apps), then switches the same
 * screen to a confirmation. onCreateView inflates and checks the layout into viewBinding.
 * onViewCreated hands that layout to the base progress fragment and registers the three result
 * launchers. Each onResume reformats the row titles and calls refreshPermissionStatus, which
 * either lists the remaining steps with numbered accessibility descriptions or, once nothing is
 * missing, enables the feature and its service configs and shows the confirmation.
 * requestNextPermission launches one request at a time, guarded by permissionCheckStarted until
 * the next resume.
 */
package antispam

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import analytics4.AnalyticsTracker
import app.antispam.AntiSpamFeature
import common.AppHolder
import app.layout.ActivatePermissionsBinding
import androidx.viewbinding.ViewBindings
import callbacks.RequestPermissionsCallback
import callbacks.RequestRoleCallback
import com.orange.care.antispam.ui.AntiSpamActivatePermissionsActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import com.orange.phone.settings.multiservice.MultiServiceManager
import com.orange.phone.settings.multiservice.MultiServiceService
import com.orange.phone.settings.multiservice.PreferenceConfig
import app.config4.UrlResolver
import app.carrier.PermissionUtils
import app.carrier.OperatorCache
import session.AppSession
import session.getContractsViewModel
import app.util5.ClickBinder
import app.util5.AppUtils

import java.util.Objects

class ActivatePermissionsFragment : IcsProgressFragment() {
    /**
     * Null until onViewCreated registers it. requestNextPermission dereferences the role and
     * overlay launchers with !!, but it is only reachable from the button that
     * refreshPermissionStatus wires after registration.
     */
    var requestRoleLauncher: ActivityResultLauncher<Intent>? = null
    var requestPermissionsLauncher: ActivityResultLauncher<Array<String>>? = null
    var overlayPermissionLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * requestNextPermission sets this to block a second launch, and only onResume clears it. So at
     * most one request goes out per resume; coming back from a dialog or the settings screen
     * resumes the fragment and re-arms it.
     */
    var permissionCheckStarted: Boolean = false

    lateinit var viewBinding: ActivatePermissionsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with attachToRoot false. The root must be a ScrollView because of the cast at
        // the binding, and it is attached later through setContentView, not returned from here.
        val view = inflater.inflate(R.layout.antispam_activate_permissions_fragment, container, false)

        // Error for the first required child view that the layout lacks
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each required child is looked up by ID, and a missing one throws at once with its
        // resource name, so a broken layout fails at inflation rather than later in
        // refreshPermissionStatus.
        val btValidate = ViewBindings.findChildViewById(view, R.id.bt_validate) as Button?
            ?: throw missingView(R.id.bt_validate)
        val ivStatus = ViewBindings.findChildViewById(view, R.id.iv_status) as ImageView?
            ?: throw missingView(R.id.iv_status)
        val llCallApp = ViewBindings.findChildViewById(view, R.id.ll_call_app) as LinearLayout?
            ?: throw missingView(R.id.ll_call_app)
        val llCallPermission = ViewBindings.findChildViewById(view, R.id.llCallPermission) as LinearLayout?
            ?: throw missingView(R.id.llCallPermission)
        val llContactPermission = ViewBindings.findChildViewById(view, R.id.llContactPermission) as LinearLayout?
            ?: throw missingView(R.id.llContactPermission)
        val llOverlayPermission = ViewBindings.findChildViewById(view, R.id.llOverlayPermission) as LinearLayout?
            ?: throw missingView(R.id.llOverlayPermission)
        val tvContactDesc = ViewBindings.findChildViewById(view, R.id.tv_contact_desc) as TextView?
            ?: throw missingView(R.id.tv_contact_desc)
        val tvContactTitle = ViewBindings.findChildViewById(view, R.id.tv_contact_title) as TextView?
            ?: throw missingView(R.id.tv_contact_title)
        val tvOverlayDesc = ViewBindings.findChildViewById(view, R.id.tv_overlay_desc) as TextView?
            ?: throw missingView(R.id.tv_overlay_desc)
        val tvOverlayTitle = ViewBindings.findChildViewById(view, R.id.tv_overlay_title) as TextView?
            ?: throw missingView(R.id.tv_overlay_title)
        // This only checks that the view exists; the binding has no slot for it, so
        // refreshPermissionStatus looks it up again with findViewById.
        ViewBindings.findChildViewById(view, R.id.tv_permissions_title) as TextView?
            ?: throw missingView(R.id.tv_permissions_title)
        val tvPhoneDesc = ViewBindings.findChildViewById(view, R.id.tv_phone_desc) as TextView?
            ?: throw missingView(R.id.tv_phone_desc)
        val tvPhoneTitle = ViewBindings.findChildViewById(view, R.id.tv_phone_title) as TextView?
            ?: throw missingView(R.id.tv_phone_title)
        val tvSetAppDesc = ViewBindings.findChildViewById(view, R.id.tv_set_app_desc) as TextView?
            ?: throw missingView(R.id.tv_set_app_desc)
        val tvSetAppTitle = ViewBindings.findChildViewById(view, R.id.tv_set_app_title) as TextView?
            ?: throw missingView(R.id.tv_set_app_title)

        // Arguments must follow the binding constructor's parameter order, since several share the
        // same type and a swap would still compile.
        viewBinding = ActivatePermissionsBinding(
            view as ScrollView,
            btValidate,
            ivStatus,
            llCallApp,
            llCallPermission,
            llContactPermission,
            llOverlayPermission,
            tvContactDesc,
            tvContactTitle,
            tvOverlayDesc,
            tvOverlayTitle,
            tvPhoneDesc,
            tvPhoneTitle,
            tvSetAppDesc,
            tvSetAppTitle,
            )

        requireActivity().setTitle(R.string.anti_spam_activate_title)

        // The returned view comes from the base class; the inflated layout is placed inside it by
        // setContentView in onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView(viewBinding.root)
        applyWindowInsets(viewBinding.contentView)

        // registerForActivityResult must run before the fragment reaches STARTED, which
        // onViewCreated satisfies. Each result is routed to a callback object that holds this
        // fragment.
        requestRoleLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            RequestRoleCallback(this),
        )
        requestPermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            RequestPermissionsCallback(this),
        )
        overlayPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            OverlayPermissionCallback(this),
        )
    }

    override fun onResume() {
        super.onResume()
        // Re-arms requestNextPermission, because returning from a role dialog, permission dialog
        // or settings screen passes through onResume.
        permissionCheckStarted = false

        // Update title with app name
        requireView().findViewById<TextView>(R.id.tv_set_app_title)?.text =
            getString(R.string.anti_spam_activate_permissions_title_1, getString(R.string.app_name))
        requireView().findViewById<TextView>(R.id.tv_contact_title)?.text =
            getString(R.string.anti_spam_activate_permissions_title_2, getString(R.string.app_name))
        requireView().findViewById<TextView>(R.id.tv_phone_title)?.text =
            getString(R.string.anti_spam_activate_permissions_title_3, getString(R.string.app_name))
        requireView().findViewById<TextView>(R.id.tv_overlay_title)?.text =
            getString(R.string.anti_spam_activate_permissions_title_4, getString(R.string.app_name))

        // Runs after the titles are formatted because it copies the title texts into the row
        // content descriptions.
        refreshPermissionStatus()
    }

    fun refreshPermissionStatus() {
        // Despite its name, hasRole is true when the call screening role is still missing. Every
        // later use follows that meaning: the call-app row is shown and counted as step one.
        val hasRole = PermissionUtils.isCallScreeningRoleMissing(requireContext())
        var hasPhoneState = PermissionUtils.hasPermission(
            requireContext(),
            android.Manifest.permission.READ_PHONE_STATE,
        )
        // On Android 12 and later, phone access counts only if READ_PHONE_NUMBERS is granted too;
        // on earlier versions READ_PHONE_STATE alone suffices.
        if (hasPhoneState && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPhoneState =
                requireContext().checkSelfPermission(android.Manifest.permission.READ_PHONE_NUMBERS) ==
                PackageManager.PERMISSION_GRANTED
        }
        val hasContacts = PermissionUtils.hasPermission(
            requireContext(),
            android.Manifest.permission.READ_CONTACTS,
        )
        // Overlay permission is only asked for when the role step is not shown
        val hasOverlay =
            PermissionUtils.isCallScreeningRoleMissing(requireContext()) || Settings.canDrawOverlays(requireContext())

        // Success path: the role is held and phone, contacts and overlay are all granted. While
        // the role is missing, hasOverlay is forced true, so the overlay row stays hidden and
        // uncounted until the role step is done.
        if (!hasRole && hasPhoneState && hasContacts && hasOverlay) {
            // The overlay setting and feature flags are written before any service config, so
            // these persist even when analyticsConfig is null and the block below is skipped.
            AntiSpamFeature.OverlaySettings.setOverlayEnabled(requireContext(), true)
            val antispamFeature = AntiSpamFeature.instance
            if (antispamFeature != null) {
                antispamFeature.enabled = true
                antispamFeature.putBoolean("useAntispamSdk", true)
            }

            val context = requireContext()

            // Each config below is switched to ENABLED only if it reports itself active. All of
            // that, plus listener notification and job scheduling, happens only when
            // analyticsConfig is non-null.
            val multiService = MultiServiceManager.instance
            val aliasConfig = multiService.aliasConfig
            val multiServiceConfig = multiService.multiServiceConfig
            val rangeTypeConfig = multiService.rangeTypeConfig
            val reverseDirectoryConfig = multiService.reverseDirectoryConfig
            val premiumNumberConfig = multiService.premiumNumberConfig
            val antispamConfig = multiService.antispamConfig
            val analyticsConfig = multiService.analyticsConfig

            if (analyticsConfig != null) {
                if (analyticsConfig.isActive()) {
                    analyticsConfig.onStateChanged(PreferenceConfig.Status.ENABLED)
                }
                if (antispamConfig.isActive()) {
                    antispamConfig.onStateChanged(PreferenceConfig.Status.ENABLED)
                }
                if (premiumNumberConfig.isActive()) {
                    premiumNumberConfig.applyState(PreferenceConfig.Status.ENABLED)
                }
                if (reverseDirectoryConfig.isActive()) {
                    reverseDirectoryConfig.onStateChanged(PreferenceConfig.Status.ENABLED)
                }
                if (rangeTypeConfig.isActive()) {
                    rangeTypeConfig.onStateChanged(PreferenceConfig.Status.ENABLED)
                }
                if (multiServiceConfig.isActive()) {
                    multiServiceConfig.onStateChanged(PreferenceConfig.Status.ENABLED)
                }
                if (aliasConfig.isActive()) {
                    aliasConfig.onStateChanged(PreferenceConfig.Status.ENABLED)
                }
                // Clears the user opt-out both in memory and in stored preferences (written
                // asynchronously by apply). If preferences is null, only the field changes.
                multiService.disabledByUser = false
                multiService.preferences?.let {
                    it.edit().putBoolean("IsDisabledByUser", false).apply()
                }
                // Listeners are told the config is loaded only after every active config has had
                // its state set above.
                val listeners = multiService.listeners
                for (index in 0 until listeners.size) {
                    listeners[index].onConfigLoaded()
                }

                // The job is scheduled only when the manager itself reports active and phone state
                // access is granted.
                if (multiService.isActive()) {
                    if (
                        (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)) ==
                        PackageManager.PERMISSION_GRANTED &&
                        (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        val jobScheduler =
                            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE)) as JobScheduler?

                        jobScheduler?.let {
                            val componentName = ComponentName(context, MultiServiceService::class.java)
                            // Because the job ID is fixed, scheduling again replaces any pending
                            // job with the same ID instead of adding another. The job waits for a
                            // network connection of any type.
                            val jobInfo =
                                JobInfo.Builder(
                                    1653175129,
                                    componentName,
                                ).apply {
                                    setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                }

                            // Any RuntimeException from schedule is swallowed, so the confirmation
                            // screen below still appears.
                            try {
                                it.schedule(jobInfo.build())
                            } catch (re: RuntimeException) {
                                // Scheduling failures are ignored
                            }
                        }
                    }
                }
            }

            // Replaces the step list with the confirmation layout. The IDs looked up next belong
            // to that layout, not to viewBinding.
            setContentView(R.layout.antispam_confirm_fragment)
            // Screen readers hear the title as a list of 2, then the two bullet texts as item 1 of
            // 2 and item 2 of 2.
            val titleTextView = requireView().findViewById<TextView>(R.id.ob1_feedback_view_tv_title).apply {
                text = getString(R.string.anti_spam_confirm_title)
                contentDescription = text.toString() + getString(R.string.a11y_list, "2")
            }
            ViewCompat.setAccessibilityHeading(titleTextView, true)
            requireView().findViewById<TextView>(R.id.ob1_bulleted_list_item_tv_content).apply {
                text = getString(R.string.anti_spam_confirm_desc1)
                contentDescription = text.toString() + getString(R.string.a11y_list_element, "1", "2")
            }
            requireView().findViewById<TextView>(R.id.ob1_bulleted_list_item_tv_content_2).apply {
                text = getString(R.string.anti_spam_confirm_desc2)
                contentDescription = text.toString() + getString(R.string.a11y_list_element, "2", "2")
            }

            // The confirmation's main button and the activity's close action both just finish the
            // host activity.
            requireView().findViewById<View>(R.id.ob1_feedback_view_bt_defaultAction).let {
                ClickBinder.bind(it) { activity?.finish() }
            }

            // Records the third flow step. The tracking ID comes from one of two companion
            // constants, chosen by UrlResolver.useSoshTheme.
            AnalyticsTracker.trackEvent(
                312,
                SCREEN_ANTISPAM_FLOW,
                PAGE_FLOW_STEP_ANTISPAM_ACTIVATION_3,
                "anti_spam_appels",
                null,
                AppSession.getContractsViewModel().selectedCid,
                if (UrlResolver.useSoshTheme) CONFIRMATION_MY_SOSH_TRACKING_ID else
                    CONFIRMATION_OEM_TRACKING_ID,
                null,
            )

            (requireActivity() as SinglePaneActivity).setupCloseAction { activity?.finish() }
            setContentShown(true, true)
        } else {
            // Total of visible steps. Example: role missing (hasRole true), contacts missing,
            // phone granted, with overlay forced true gives 1 + 1 = 2.
            var stepCount = if (hasRole) 1 else 0
            if (!hasContacts) stepCount++
            if (!hasPhoneState) stepCount++
            if (!hasOverlay) stepCount++

            // Update the role item UI
            updateCallAppRow(stepCount, hasRole)

            // Contacts row position: 2 when the role row precedes it, otherwise 1. It is computed
            // even when the row ends up hidden.
            var currentStep = if (hasRole) 2 else 1

            viewBinding.llContactPermission.visibility = if (!hasContacts) View.VISIBLE else View.GONE
            viewBinding.llContactPermission.apply {
                AppUtils.markAsHeading(viewBinding.llContactPermission)
                isFocusable = false
                contentDescription =
                    viewBinding.tvContactTitle.text.toString() +
                    ", " +
                    viewBinding.tvContactDesc.text.toString() +
                    getString(R.string.a11y_list_element, currentStep.toString(), stepCount.toString())
            }

            // Phone row position. Role missing and contacts missing gives 3; role held and
            // contacts granted gives 1; the two mixed cases give 2. Example: role held, contacts
            // granted, phone and overlay missing makes stepCount 2 and the phone row item 1 of 2.
            currentStep = if (!hasRole && hasContacts) 1 else if (hasRole && !hasContacts) 3 else 2
            viewBinding.llCallPermission.visibility = if (!hasPhoneState) View.VISIBLE else View.GONE
            viewBinding.llCallPermission.apply {
                AppUtils.markAsHeading(viewBinding.llCallPermission)
                isFocusable = false
                contentDescription =
                    viewBinding.tvPhoneTitle.text.toString() +
                    ", " +
                    viewBinding.tvPhoneDesc.text.toString() +
                    getString(R.string.a11y_list_element, currentStep.toString(), stepCount.toString())
            }

            // The overlay row is always announced as the last item, at position stepCount of
            // stepCount, because it comes last whenever it is visible.
            viewBinding.llOverlayPermission.visibility = if (!hasOverlay) View.VISIBLE else View.GONE
            viewBinding.llOverlayPermission.apply {
                AppUtils.markAsHeading(viewBinding.llOverlayPermission)
                isFocusable = false
                contentDescription =
                    viewBinding.tvOverlayTitle.text.toString() +
                    ", " +
                    viewBinding.tvOverlayDesc.text.toString() +
                    getString(R.string.a11y_list_element, stepCount.toString(), stepCount.toString())
            }

            val instructionTextView = requireView().findViewById<TextView>(R.id.tv_permissions_title)
            // In this branch at least one item is missing, so stepCount is at least 1. A single
            // step uses the singular text; more steps pass the count into the plural text.
            if (stepCount == 1) {
                instructionTextView?.apply {
                    text = getString(R.string.anti_spam_activate_permissions_info_one)
                    contentDescription = instructionTextView.text.toString() + getString(R.string.a11y_list, "1")
                }
                ViewCompat.setAccessibilityHeading(instructionTextView, true)
            } else {
                instructionTextView?.apply {
                    text = getString(R.string.anti_spam_activate_permissions_info, stepCount)
                    contentDescription =
                        instructionTextView.text.toString() + getString(R.string.a11y_list, stepCount.toString())
                }
                ViewCompat.setAccessibilityHeading(instructionTextView, true)
            }

            // Records the second flow step, with the tracking ID chosen by the same theme flag as
            // the confirmation event.
            AnalyticsTracker.trackEvent(
                312,
                SCREEN_ANTISPAM_FLOW,
                PAGE_FLOW_STEP_ANTISPAM_ACTIVATION_2,
                "anti_spam_appels",
                null,
                AppSession.getContractsViewModel().selectedCid,
                if (UrlResolver.useSoshTheme) ACTIVATION_MY_SOSH_TRACKING_ID else
                    ACTIVATION_OEM_TRACKING_ID,
                null,
            )

            // The listener is replaced on every refresh; each tap asks requestNextPermission for
            // the next missing item.
            viewBinding.btValidate.setOnClickListener { requestNextPermission() }

            setContentShown(true, true)
        }
    }

    // Shows the call app row and sets its accessibility description
    fun updateCallAppRow(counter: Int, hasRole: Boolean,) {
        // The row is announced as item 1 of counter, because the role row comes first whenever it
        // is visible.
        viewBinding.llCallApp.visibility = if (hasRole) View.VISIBLE else View.GONE
        viewBinding.llCallApp.apply {
            AppUtils.markAsHeading(viewBinding.llCallApp)
            isFocusable = false
            contentDescription =
                viewBinding.tvSetAppTitle.text.toString() +
                ", " +
                viewBinding.tvSetAppDesc.text.toString() +
                getString(R.string.a11y_list_element, "1", counter.toString())
        }
    }

    /**
     * Launches at most one request, in a fixed order: role, then overlay, then phone state, then
     * contacts. The matching callback receives the result, and onResume then reruns
     * refreshPermissionStatus. When everything is already granted, nothing is launched and the
     * guard stays set until the next resume.
     */
    fun requestNextPermission() {
        // Prevent double-triggering by checking if a request is already in progress
        if (permissionCheckStarted) return
        permissionCheckStarted = true

        // The first matching branch wins, so overlay is never requested while the role is missing,
        // matching the hidden overlay row in refreshPermissionStatus.
        when {
            // Step 1: Request the call screening role
            PermissionUtils.isCallScreeningRoleMissing(requireContext()) -> {
                // RoleManager exists only from Android 10. On earlier versions this branch
                // launches nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val roleType = OperatorCache.RoleType.CALL_SCREENING_ROLE
                    // Drops the cached call screening role status under the OperatorCache class
                    // lock, so the next check reads the status again after the role request.
                    synchronized(OperatorCache::class.java) {
                        Objects.toString(roleType)
                        OperatorCache.cache.remove(roleType)
                    }
                    // The intent is built from this RoleManager, and its result goes to
                    // RequestRoleCallback.
                    val roleManager = requireContext().getSystemService(Context.ROLE_SERVICE) as RoleManager

                    val intent = CallScreeningRoleIntents.createCallScreeningIntent(roleManager)
                    requestRoleLauncher!!.launch(intent)
                }
            }

            // Step 2: Check if we have the Overlay permission
            !Settings.canDrawOverlays(requireContext()) -> {
                // Open system settings to grant "Appear on top"
                val intent = Intent(
                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:" + AppHolder.instance.context.packageName),
                )
                // The package URI opens the overlay setting for this app directly; the result goes
                // to OverlayPermissionCallback.
                overlayPermissionLauncher!!.launch(intent)
            }

            // Step 3: Permissions are not granted
            else -> {
                val hasPhoneState =
                    PermissionUtils.hasPermission(
                        requireContext(),
                        android.Manifest.permission.READ_PHONE_STATE,
                    ) &&
                        (
                            // For SDK 31+ READ_PHONE_NUMBERS is needed as well
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                                requireContext().checkSelfPermission(
                                    android.Manifest.permission.READ_PHONE_NUMBERS,
                                ) == PackageManager.PERMISSION_GRANTED
                        )

                // Phone access is handled before contacts, so contacts are asked for only once
                // phone access is complete.
                if (!hasPhoneState) {
                    // Determine whether we can simply ask for the permission or need a full rationale screen.
                    val showPhoneStateRationale =
                        shouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE)
                    val isAtLeastS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    // shouldShowRequestPermissionRationale is true after a plain denial. Example
                    // on Android 12+: phone state rationale true and phone numbers rationale false
                    // allows a direct request. Without a phone state rationale, the request is
                    // always direct.
                    val canRequestDirectly =
                        if (showPhoneStateRationale && isAtLeastS) {
                            !shouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_NUMBERS)
                        } else {
                            !showPhoneStateRationale
                        }

                    // On Android 12+ both phone permissions are asked for in one dialog, so one
                    // callback sees both results.
                    if (canRequestDirectly) {
                        if (isAtLeastS) {
                            requestPermissionsLauncher?.launch(
                                arrayOf(
                                    android.Manifest.permission.READ_PHONE_STATE,
                                    android.Manifest.permission.READ_PHONE_NUMBERS,
                                ),
                            )
                        } else {
                            requestPermissionsLauncher?.launch(
                                arrayOf(android.Manifest.permission.READ_PHONE_STATE),
                            )
                        }
                    } else {
                        // Let the host activity show the permission dialog
                        val hostActivity = activity as AntiSpamActivatePermissionsActivity?
                        hostActivity?.showPermissionDialog()
                    }
                } else {
                    // Ask for READ_CONTACTS if missing
                    val hasContacts =
                        PermissionUtils.hasPermission(requireContext(), android.Manifest.permission.READ_CONTACTS)
                    // If contacts are granted here too, no branch launches anything.
                    if (!hasContacts) {
                        // A direct request is made only when no rationale is due; otherwise the
                        // host activity's dialog is shown instead.
                        if (!shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CONTACTS)) {
                            requestPermissionsLauncher?.launch(
                                arrayOf(android.Manifest.permission.READ_CONTACTS),
                            )
                        } else {
                            val hostActivity = activity as AntiSpamActivatePermissionsActivity?
                            hostActivity?.showPermissionDialog()
                        }
                    }
                }
            }
        }
    }

    /** Keeps the scrolled content clear of the navigation bar. */
    private fun applyWindowInsets(view: View) {
        // Only the bottom padding is replaced by the system bar inset; left, top and right keep
        // their values. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom)
            insets
        }
    }

    /**
     * Analytics values passed to AnalyticsTracker.trackEvent. Each tracking ID pair is chosen by
     * UrlResolver.useSoshTheme, and the two page names mark the activation and confirmation steps.
     */
    companion object {
        const val SCREEN_ANTISPAM_FLOW = "parcours"
        const val ACTIVATION_MY_SOSH_TRACKING_ID = "LUNAFuxl"
        const val ACTIVATION_OEM_TRACKING_ID = "SQrmIOtp"
        const val CONFIRMATION_MY_SOSH_TRACKING_ID = "jHo2P6vV"
        const val CONFIRMATION_OEM_TRACKING_ID = "s8EDMOau"
        const val PAGE_FLOW_STEP_ANTISPAM_ACTIVATION_2 = "anti_spam_appels_activation_etape_2"
        const val PAGE_FLOW_STEP_ANTISPAM_ACTIVATION_3 = "anti_spam_appels_activation_etape_3"
    }
}
