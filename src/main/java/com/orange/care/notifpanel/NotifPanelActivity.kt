/*
 * Shows a notification-consent screen. onCreate inflates the layout, checks that each required
 * view exists and builds the binding. onResume then uses that binding to set accessibility
 * headings and a spoken description of the three bullet points. Both the accept and refuse
 * handlers first record in preferences that the panel was shown and validated. Refuse then either
 * opens a dialog or clears push registration and closes, while accept hands off to
 * NotifPanelCheckTask. For request code 666, onActivityResult re-checks whether notifications are
 * enabled, then either stores the registration id and a flag or clears registration, and finishes.
 */
package com.orange.care.notifpanel

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import app.notif.NotifPanelCheckTask
import app.config4.CoreApplication
import app.config4.UrlResolver
import app.util5.AppUtils
import app.util5.CommonUi
import app.util5.putBoolean2
import app.util5.putString2
import app.settings4.NotificationHelper
import analytics4.AnalyticsTracker
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.orange.care.core.ui.BaseActivity
import com.orange.mysosh.R
import session.AppSession
import session.pushRegistration
import databinding.NotifPanelActivityBinding

class NotifPanelActivity : BaseActivity() {

     /**
      * Assigned only in onCreate, once every required view has been found. onResume reads it, so
      * nothing may use it before onCreate completes without throwing.
      */
     lateinit var binding: NotifPanelActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set type of activity depending on theme
        CoreApplication.ThemeHelper.applyTheme(CommonUi.isDarkThemeEnabled(applicationContext))
        // The theme is set before super.onCreate so the activity's views are created with the
        // chosen main theme.
        setTheme(CoreApplication.ThemeHelper.getMainThemeRes())

        super.onCreate(savedInstanceState)

        // ANALYTICS
        AnalyticsTracker.trackPage(376, "notifications", "onboarding_notifications", "notifications", null, null, if (UrlResolver.useSoshTheme) "O6hdjaS5" else "sAXPh5sr", null)

        // Inflate the layout and check that every required view is present
        val view = layoutInflater.inflate(R.layout.notif_panel_activity, null, false)
        // The root is cast unchecked, so a layout whose root is not a ConstraintLayout fails here
        // with a ClassCastException.
        val rootLayout = view as ConstraintLayout
        // The do/while(false) runs exactly once and acts as a breakable block. Before each lookup,
        // missingId is set to the id about to be checked, so a break leaves it naming the first
        // absent view, which the final throw reports.
        var missingId = R.id.notif_panel_activity_appbar
        bind@ do {
            if (ViewBindings.findChildViewById(view, R.id.notif_panel_activity_appbar) as AppBarLayout? == null) break@bind
            missingId = R.id.notif_panel_activity_bottom_text
            if (ViewBindings.findChildViewById(view, R.id.notif_panel_activity_bottom_text) as TextView? == null) break@bind
            missingId = R.id.notif_panel_activity_bp_1_content
            val bp1Content = ViewBindings.findChildViewById(view, R.id.notif_panel_activity_bp_1_content) as TextView? ?: break@bind
            missingId = R.id.notif_panel_activity_bp_1_point
            if (ViewBindings.findChildViewById(view, R.id.notif_panel_activity_bp_1_point) as TextView? == null) break@bind
            missingId = R.id.notif_panel_activity_bp_2_content
            val bp2Content = ViewBindings.findChildViewById(view, R.id.notif_panel_activity_bp_2_content) as TextView? ?: break@bind
            missingId = R.id.notif_panel_activity_bp_2_point
            if (ViewBindings.findChildViewById(view, R.id.notif_panel_activity_bp_2_point) as TextView? == null) break@bind
            missingId = R.id.notif_panel_activity_bp_3_content
            val bp3Content = ViewBindings.findChildViewById(view, R.id.notif_panel_activity_bp_3_content) as TextView? ?: break@bind
            missingId = R.id.notif_panel_activity_bp_3_point
            if (ViewBindings.findChildViewById(view, R.id.notif_panel_activity_bp_3_point) as TextView? == null) break@bind
            missingId = R.id.notif_panel_activity_bp_list
            val bpList = ViewBindings.findChildViewById(view, R.id.notif_panel_activity_bp_list) as ConstraintLayout? ?: break@bind
            missingId = R.id.notif_panel_activity_btn_accept
            if (ViewBindings.findChildViewById(view, R.id.notif_panel_activity_btn_accept) as Button? == null) break@bind
            missingId = R.id.notif_panel_activity_btn_refuse
            if (ViewBindings.findChildViewById(view, R.id.notif_panel_activity_btn_refuse) as Button? == null) break@bind
            missingId = R.id.notif_panel_activity_content
            val content = ViewBindings.findChildViewById(view, R.id.notif_panel_activity_content) as TextView? ?: break@bind
            missingId = R.id.notif_panel_activity_subtitle
            val subtitle = ViewBindings.findChildViewById(view, R.id.notif_panel_activity_subtitle) as TextView? ?: break@bind
            missingId = R.id.notif_panel_top_view
            val topView = ViewBindings.findChildViewById<View>(view, R.id.notif_panel_top_view) ?: break@bind
            // These two views are looked up inside topView rather than the root. topMissingId
            // tracks them separately so that the error names the right one.
            var topMissingId = R.id.notif_panel_activity_background
            if (ViewBindings.findChildViewById(topView, R.id.notif_panel_activity_background) as ImageView? != null) {
                topMissingId = R.id.notif_panel_activity_img
                if (ViewBindings.findChildViewById(topView, R.id.notif_panel_activity_img) as ImageView? != null) {
                    topView as ConstraintLayout
                    missingId = R.id.toolbar_actionbar
                    if (ViewBindings.findChildViewById(view, R.id.toolbar_actionbar) as Toolbar? == null) break@bind
                    // Only seven of the views found are passed to the binding; the other checks
                    // only confirm that those views exist.
                    binding = NotifPanelActivityBinding(rootLayout, bp1Content, bp2Content, bp3Content, bpList, content, subtitle)
                    setContentView(rootLayout)
                    // This return is the only way out of onCreate without an exception; every
                    // failed lookup ends at one of the two throws below.
                    return
                }
            }
            // Reached only when the background or image view inside topView is missing.
            throw NullPointerException("Missing required view with ID: " + topView.resources.getResourceName(topMissingId))
        } while (false)
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        ViewCompat.setAccessibilityHeading(binding.notifPanelActivitySubtitle, true)
        AppUtils.GREEN_COLOR
        val bulletListLayout = binding.notifPanelActivityBpList
        // The list container is marked as a heading but made non-focusable, while its content
        // description, built below, carries the intro text and all three items.
        AppUtils.markAsHeading(bulletListLayout)
        binding.notifPanelActivityBpList.isFocusable = false

        // Example: with content text C and item texts A, B and D, the description is C, then
        // a11y_list formatted with 3, then A with element 1 of 3, B with 2 of 3 and D with 3 of 3,
        // joined by commas. The count is fixed at 3 to match the three bullet views.
        bulletListLayout.contentDescription = "${binding.notifPanelActivityContent.text}" +
                getString(R.string.a11y_list, "3") + ", " +
                "${binding.notifPanelActivityBp1Content.text}" + getString(R.string.a11y_list_element, "1", "3") + ", " +
                "${binding.notifPanelActivityBp2Content.text}" + getString(R.string.a11y_list_element, "2", "3") + ", " +
                "${binding.notifPanelActivityBp3Content.text}" + getString(R.string.a11y_list_element, "3", "3")
    }

    /**
     * Saves the current push registration id under registrationId. A null id leaves any stored
     * value unchanged, and a NullPointerException from the lookup is caught, so nothing is saved.
     */
    fun storeRegistrationId() {
        try {
            val notificationId = AppSession.pushRegistration().getRegistrationId()
            if (notificationId != null) {
                applicationContext.putString2("registrationId", notificationId)
            }
        } catch (e: NullPointerException) {
        }
    }

    /**
     * Refuser les notifications
     */
    fun onRefuse(view: View) {
        // The clicked view is unused. The consent flag below is written before branching, so it is
        // set whether the dialog opens or the screen closes.
        AnalyticsTracker.trackEvent(496, "consentement_notifications_onboarding", "interdire", "onboarding_notifications", "interdire", null, null, null)

        // Noter que l'écran des notifications (10.8.2) a été affiché puis validé
        AppSession.pushRegistration().context.putBoolean2("notification_panel_10_8_2", true)

        // Si PUSH notifications sont autorisées, demander si le client est sur de ne pas vouloir recevoir les notifications
        val managerCompat = NotificationManagerCompat.from(applicationContext)
        // When notifications are enabled, the dialog is shown and the activity stays open; the
        // dialog is passed a freshly re-checked enabled state.
        if (NotificationHelper.isNotificationsEnabled(managerCompat)) {
            val managerCompat2 = NotificationManagerCompat.from(applicationContext)
            NotificationHelper.showNotificationsDialog(this, NotificationHelper.isNotificationsEnabled(managerCompat2))
        } else {
            // Les push notifications sont désactivées
            NotificationHelper.clearPushRegistration(applicationContext)
            // With notifications disabled there is nothing to confirm, so registration is cleared
            // and the screen closes.
            finish()
        }
    }

    /**
     * Accepter de recevoir les notifications
     */
    fun onAccept(view: View) {
        // Records consent the same way onRefuse does, then leaves the rest of the flow to
        // NotifPanelCheckTask, run on the UI thread with this activity.
        AnalyticsTracker.trackEvent(496, "consentement_notifications_onboarding", "accepter", "onboarding_notifications", "accepter", null, null, null)

        // Noter que l'écran des notifications (10.8.2) a été affiché puis validé
        AppSession.pushRegistration().context.putBoolean2("notification_panel_10_8_2", true)

        runOnUiThread(NotifPanelCheckTask(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only request code 666 is handled here; any other result goes straight to super.
        if (requestCode == 666) {

            val vManagerCompat = NotificationManagerCompat.from(applicationContext)

            // The outcome depends on the current system notification state, not on resultCode or
            // data.
            if (NotificationHelper.isNotificationsEnabled(vManagerCompat)) {
                // notif actives
                storeRegistrationId()

                // enregistrer l'activation des notification dans les préférences
                AppSession.pushRegistration().context.putBoolean2("notifications", true)
            } else {
                // notif catégorie désactivée
                NotificationHelper.clearPushRegistration(applicationContext)
            }
            // Finishes in both branches, and super is still called afterwards for this request.
            this.finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Overridden with an empty body, so no mandatory screen sequence runs from this activity.
     */
    override fun displayMandatoryScreenSequence() {}

    companion object {
        const val defaultCode = 0
    }
}
