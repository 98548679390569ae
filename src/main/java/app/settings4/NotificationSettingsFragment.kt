/*
 * Builds the settings screen for push notifications and display appearance, keeping an in-app
 * switch in step with the system notification permission. Each resume re-reads the system state,
 * re-binds the switch listener, refreshes the theme capsule and rebuilds the accessibility
 * descriptions. When the switch and the system disagree, a dialog sends the user to system
 * settings. The returned result, or a cancel, brings the switch back in line, then either
 * registers push for the selected contract or clears the registration.
 */
package app.settings4

import analytics4.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.getInt2
import app.util5.getString2
import app.util5.putBoolean2
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.settings.SettingsFragmentActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1BulletedListItem
import com.orange.ob1.ui.Ob1CapsuleTextView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1SwitchList
import app.config4.UrlResolver
import session.AppSession
import session.getContractsViewModel
import session.pushRegistration

class NotificationSettingsFragment : IcsProgressFragment() {

    /**
     * Assigned on each resume; the cancel callback reads it and is only reachable from the
     * listener attached there.
     */
    lateinit var swNotifState: Ob1SwitchList

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setContentView(R.layout.fragment_about_notifications)
        requireActivity().setTitle(R.string.menu_settings)
    }

    /**
     * Request 111 returning result 666 restarts the settings activity from scratch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 111
            && resultCode == 666) {
            activity?.finish()
            startActivity(Intent(context, SettingsFragmentActivity::class.java))
        }
        // On return from request 666, push registration follows whatever the system now allows,
        // with a loading state shown meanwhile.
        if (requestCode == 666) {
            setContentShown(false, true)
            if (areNotificationsEnabled()) enableNotifications()
            else NotificationHelper.clearPushRegistration(requireContext())
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackPage(
            "parametres",
            "parametres_appli",
            "menu",
            trackingId = if (UrlResolver.useSoshTheme) "AUPpRe6I" else "ZFa1CrwZ")

        // Is push notifications set?
        setContentShown(false, true)

        contentView.run {
            swNotifState = findViewById(R.id.settings_switch_notif_state)
            // Set before this resume's listener is attached, so this initial sync is not handled
            // by it.
            swNotifState.checkable?.apply {
                isChecked = areNotificationsEnabled()
            }
            swNotifState.checkable?.setOnCheckedChangeListener { buttonView, isChecked ->
                val trackValue = if (isChecked) {
                    "recevoir_notifications_oui"
                } else {
                    "recevoir_notifications_non"
                }
                AnalyticsTracker.trackEvent(
                    "parametres_notifications",
                    trackValue,
                    "parametres_appli",
                    trackValue)

                // Switch differs from the system setting: let the user change it there
                if ((isChecked && !areNotificationsEnabled()) || (!isChecked && areNotificationsEnabled())) {
                    // isActivation carries the current system state; for example, turning the
                    // switch on while system notifications are off passes false.
                    NotificationHelper.showNotificationsDialog(
                        activityOrFragment = this@NotificationSettingsFragment,
                        isActivation = areNotificationsEnabled(),
                        cancelListener = ::onCancelDialogListener
                    )
                } else if (isChecked && areNotificationsEnabled()) {
                    // Enable push notifications
                    enableNotifications()

                } else if (!isChecked && !areNotificationsEnabled()) {
                    // Clear token push registration
                    NotificationHelper.clearPushRegistration(requireContext())
                }
            }

            // Check dark theme mode
            val obliAppearanceState = findViewById<Ob1ListItem>(R.id.obli_appearance_state)
            // Stored modes 0, 1 and 2 each pick a label and capsule status; any other value leaves
            // the item as it was.
            val themeMode = requireContext().getInt2(0, "dark_theme_mode")
            if (themeMode == 0) {
                obliAppearanceState.setCapsuleLabel(getString(R.string.about_theme_os))
                obliAppearanceState.setCapsuleStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
            }
            if (themeMode == 1) {
                obliAppearanceState.setCapsuleLabel(getString(R.string.about_theme_yes))
                obliAppearanceState.setCapsuleStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
            }
            if (themeMode == 2) {
                obliAppearanceState.setCapsuleLabel(getString(R.string.about_theme_no))
                obliAppearanceState.setCapsuleStatus(Ob1CapsuleTextView.CapsuleStatus.ERROR)
            }
            // Once the appearance changes, onResume runs again to redraw the whole screen with the
            // new mode.
            ClickBinder.bind(findViewById<TextView>(R.id.settings_bt_edit_appearance)!!) {
                AppUtils.updateAppearanceInSettings(requireActivity()) {
                    onResume()
                }
            }

            // Content is shown before the accessibility setup below, which only adjusts focus and
            // descriptions.
            setContentShown(true, true)
            ViewCompat.setAccessibilityHeading(findViewById<View>(R.id.settings_tv_edit_notifications), true)
            ViewCompat.setAccessibilityHeading(findViewById<View>(R.id.settings_tv_edit_display), true)

            //a11y
            val infosLl = findViewById<LinearLayout>(R.id.notifications_infos_ll)
                .findViewById<LinearLayout>(R.id.notifications_infos_ll)
            infosLl.isFocusable = false
            AppUtils.markAsHeading(infosLl!!)
            val bl1 = findViewById<Ob1BulletedListItem>(R.id.bl_1)
            val bl2 = findViewById<Ob1BulletedListItem>(R.id.bl_2)
            val bl3 = findViewById<Ob1BulletedListItem>(R.id.bl_3)
            // The list parts are made non-focusable so a screen reader reads the one description
            // set on the container.
            bl1.isFocusable = false
            bl2.isFocusable = false
            bl3.isFocusable = false
            obliAppearanceState.isFocusable = false
            // Joins the intro text with list size 3 and each bullet with its position; for
            // example, bullet two gets "2" of "3".
            infosLl.contentDescription = "${findViewById<TextView>(R.id.descr).text}${getString(R.string.a11y_list, "3")}, " +
                    "${bl1.text}${getString(R.string.a11y_list_element, "1", "3")}, " +
                    "${bl2.text}${getString(R.string.a11y_list_element, "2", "3")}, " +
                    "${bl3.text}${getString(R.string.a11y_list_element, "3", "3")}"
            // The inner checkable is hidden from accessibility so only the outer item, with its
            // title and on/off status, is announced.
            swNotifState.checkable?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            swNotifState.contentDescription ="${swNotifState.tvTitle?.text}, " +
                    "statut ${if(swNotifState.checked)"activé" else "désactivé"}"
            obliAppearanceState.contentDescription =
                "${obliAppearanceState.tvTitle.text}, état du service :  ${obliAppearanceState.ctvStatus.text}"
        }
    }

    /**
     * After 200 ms, shows loading, then on the switch's message queue resets it to the system
     * state and shows content again.
     */
    private fun onCancelDialogListener() {
        Handler(Looper.getMainLooper()).postDelayed({
            setContentShown(false, true)
            swNotifState.checkable?.post {
                // Setting the switch fires its listener again; since it now matches the system,
                // the enable or clear branch runs.
                swNotifState.checkable?.setChecked(areNotificationsEnabled())
                setContentShown(true, true)
            }
        }, 200
        )
    }

    /**
     * Queried fresh on each call, so every branch sees the current system setting.
     */
    fun areNotificationsEnabled() =
        NotificationHelper.isNotificationsEnabled(NotificationManagerCompat.from(requireContext()))

    /**
     * Registers push with the stored registration id and the selected contract id, then stores the
     * notifications flag as true.
     */
    fun enableNotifications() {
        val consoAppSession = AppSession
        val consoRegistry = consoAppSession.pushRegistration()

        consoRegistry.register(
            requireContext().getString2("registrationId"),
            consoAppSession.getContractsViewModel().selectedCid
        )
        consoAppSession.pushRegistration().context.putBoolean2("notifications", true)
    }
}
