package com.orange.care.core.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.appointment.model.ApiResult2

/**
 * Base of the app's activities. The system back key goes through [backPressed], which screens
 * override for their own back handling; [setPatienceVisible] shows or hides the waiting indicator
 * over the screen.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** The offline dialog on screen, kept so that a new one replaces it (ConnectivityHandler). */
    var dialogNoNetwork: AlertDialog? = null

    private var patienceView: View? = null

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

    companion object {
        /** Set once the sign-in screen has been launched from the splash. */
        @JvmStatic
        var authentLaunched: Boolean = false
    }
}
