package com.orange.care.core.ui

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.appointment.model.ApiResult2
import app.consent2.ConsentState
import app.auth2.AuthenticationManager
import app.util5.getBoolean2
import app.util5.getString2

/**
 * Base of the app's activities. The system back key goes through [backPressed], which screens
 * override for their own back handling; [setPatienceVisible] shows or hides the waiting indicator
 * over the screen.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** The offline dialog on screen, kept so that a new one replaces it (ConnectivityHandler). */
    var dialogNoNetwork: AlertDialog? = null

    private var patienceView: View? = null

    /** Run when the user confirms signing out in this screen's authent dialog (buildAuthentDialog). */
    val logoutListeners = ArrayList<() -> Unit>()

    fun addLogoutListener(listener: () -> Unit) {
        logoutListeners.add(listener)
    }

    @Deprecated("Screens override backPressed()")
    override fun onBackPressed() {
        backPressed()
    }

    /**
     * Default back: pops the fragment back stack when it holds entries, else closes the screen.
     */
    open fun backPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * Shows or hides an indeterminate progress indicator centred over the content. It is added
     * to the content frame the first time it is shown.
     */
    open fun setPatienceVisible(visible: Boolean) {
        val view = patienceView ?: if (visible) {
            ProgressBar(this).also {
                findViewById<ViewGroup>(android.R.id.content).addView(
                    it,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )
                patienceView = it
            }
        } else {
            return
        }
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The network came back (true) or went away (false) while the app is in the foreground
     * (ConnectivityHandler); screens showing live data override it.
     */
    open fun onConnectivityChanged(connected: Boolean) {
    }

    /** The contracts as reloaded when the network came back (ConnectivityHandler). */
    open fun onContractsChanged(result: ApiResult2<*>) {
    }

    override fun onResume() {
        super.onResume()
        displayMandatoryScreenSequence()
    }

    /**
     * Shows the screens the user must answer before the app itself, once per run: the
     * network-measurement opt-in while its consent has not been answered, then, for a signed-in
     * user, the notification onboarding while it has not been answered ("notification_panel_10_8_2";
     * the home handles its result, request 13579). The mandatory screens themselves override this
     * with nothing.
     */
    open fun displayMandatoryScreenSequence() {
        if (!optInShown && mustDisplayV3D()) {
            val optIn = Intent().setClassName(this, V3D_OPT_IN_SCREEN)
            if (optIn.resolveActivity(packageManager) != null) {
                optInShown = true
                optInPending = true
                startActivityForResult(optIn, V3D_OPT_IN_REQUEST)
            }
        } else if (!notifPanelShown && !mustDisplayV3D() && AuthenticationManager.instance?.isAuthenticated() == true
            && !getBoolean2("notification_panel_10_8_2", false)) {
            notifPanelShown = true
            notifPanelPending = true
            startActivityForResult(Intent().setClassName(this, NOTIF_PANEL_SCREEN), NOTIF_PANEL_REQUEST)
        }
    }

    /** This screen has started the notification onboarding (once per screen) / it is still on screen. */
    private var notifPanelShown = false
    private var notifPanelPending = false

    /** Whether no mandatory screen is still waiting for its answer. */
    fun isMandatoryScreenDisplayed(): Boolean = !optInPending && !notifPanelPending

    /** The network-measurement consent ("allow_data_collectEQ1") is neither given nor refused yet. */
    fun mustDisplayV3D(): Boolean {
        val consent = getString2("allow_data_collectEQ1")
        return consent != ConsentState.ENABLED.toString() && consent != ConsentState.DISABLED.toString()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == V3D_OPT_IN_REQUEST) {
            optInPending = false
        }
        if (requestCode == NOTIF_PANEL_REQUEST) {
            notifPanelPending = false
        }
    }

    companion object {
        /** Set once the sign-in screen has been launched from the splash. */
        @JvmStatic
        var authentLaunched: Boolean = false

        private const val V3D_OPT_IN_SCREEN = "com.orange.care.core.ui.panel.EqualOneOptInActivity"
        private const val V3D_OPT_IN_REQUEST = 888
        private const val NOTIF_PANEL_SCREEN = "com.orange.care.notifpanel.NotifPanelActivity"
        private const val NOTIF_PANEL_REQUEST = 13579

        /** The opt-in was started in this run / is still on screen. */
        private var optInShown = false
        private var optInPending = false
    }
}
