/*
 * Hosts a WebViewFragment in a single pane and configures it from the intent extras that
 * createIntent writes. onCreate reads its flags before the base onCreate runs, and marks the page
 * as Cartolan when the URL passes the q check against the configured Cartolan URL. Back and home
 * presses find the fragment by the tag getFragmentTag returns, then either leave it to web
 * history, finish, or show a confirmation dialog whose positive button finishes through onClick.
 * onStop posts a portfolio refresh event when the launch asked for one.
 */
package com.orange.care.core.ui.link

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import app.navigation.links.AppConfig
import app.deeplink3.CloseActivityClickListener
import app.annotation.Events
import events.RefreshPortfolioEvent
import appointment2.IntentHelper
import app.util5.getInt2
import app.util5.putInt3
import androidx.compose.ui.unit.dp

/**
 * Activité permettant d'envelopper le WebviewFragment.
 */
open class WebViewTunnelActivity : SinglePaneActivity(), DialogInterface.OnClickListener {

    /**
     * Defaults to true when the extra is absent, so the home-button warning shows unless the
     * caller turns it off.
     */
    private var withAlert: Boolean = false
    /**
     * When true, isFloatingWindow always returns false.
     */
    private var fullscreen: Boolean = false
    /**
     * When true, each onStop posts the event, not only the one before the activity finishes.
     */
    private var refreshPortfolio: Boolean = false
    /**
     * Set true in onCreate only when a Cartolan URL is configured and matches; it switches back
     * and home to the Cartolan exit dialog.
     */
    var isCartolan: Boolean = false

    var isAtolWebview: Boolean = false

    val stateHolder = androidx.compose.runtime.mutableStateOf(0.dp)

    /**
     * Both must hold, so a fullscreen launch forces a regular window whatever the base class would
     * report.
     */
    override fun isFloatingWindow(): Boolean {
        return !fullscreen && super.isFloatingWindow()
    }

    /**
     * Quit closes the activity through CloseActivityClickListener; cancel has no listener and only
     * dismisses.
     */
    fun showExitAtolDialog() {
        val builder = AlertDialog.Builder(this, R.style.Theme_Pocket_Main_Dialog)
        builder.setTitle(getString(R.string.dialog_exit_atol_test_title))
        builder.setMessage(getString(R.string.dialog_exit_atol_test_message))
        builder.setCancelable(true)

        builder.setPositiveButton(getString(R.string.dialog_exit_atol_test_quit), CloseActivityClickListener(this))
        builder.setNegativeButton(getString(R.string.dialog_exit_atol_test_cancel), null)

        builder.show()
    }

    /**
     * The positive button calls this activity's onClick, which finishes; a null message leaves
     * only the title, and a null title leaves only the message.
     */
    fun showConfirmDialog(title: String?, message: String?, positiveButton: String, negativeButton: String) {
        var builder = AlertDialog.Builder(this, R.style.Theme_Pocket_Main_Dialog)
        builder.setTitle(title)
        if (message != null) {
            builder.setMessage(message)
        }

        builder.setCancelable(true)

        builder.setPositiveButton(positiveButton, this)
        builder.setNegativeButton(negativeButton, null)
        builder.show()
    }

    //region AppCompatActivity
    override fun backPressed() {
        // Same tag that getFragmentTag returns.
        val fragment = supportFragmentManager.findFragmentByTag("WebviewFragment")
        if (fragment is WebViewFragment) {
            //Close deja demandé ou bien pas d'historique webview
            if (fragment.closeRequested || !fragment.webView!!.canGoBack()) {
                // Cartolan is checked before Atol; the Cartolan message formats the activity title
                // into its string.
                if (isCartolan) {
                    showConfirmDialog(
                            null,
                            String.format(getString(R.string.dialog_exit_cartolan_title), title),
                            getString(R.string.button_ok),
                            getString(R.string.button_cancel)
                    )
                } else if (isAtolWebview) {
                    showExitAtolDialog()
                } else {
                    finish()
                }
            } else {
                super.backPressed()
            }
        } else {
            super.backPressed()
        }
    }

    override fun getFragmentTag(): String = "WebviewFragment"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // && binds tighter than ||, so request 100 is forwarded whatever the result code, while
        // 200 is forwarded only with RESULT_OK.
        if (requestCode == 100 || requestCode == 200 && resultCode == Activity.RESULT_OK) {
            val fragment = supportFragmentManager.findFragmentByTag("WebviewFragment")
            if (fragment != null && fragment is WebViewFragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Only the positive buttons of showConfirmDialog use this listener, so which is never checked.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        withAlert = intent.getBooleanExtra("bundle_with_alert", true)

        val linkContextHelpMy = intent.getStringExtra("bundle_context_help_me")
        val isMessaging = intent.getBooleanExtra("bundle_is_messaging", false)

        isAtolWebview = intent.getBooleanExtra("bundle_is_atol_webview", false)
        val isSecured = intent.getBooleanExtra("bundle_is_secured", false)
        val url = intent.getStringExtra("bundle_url")

        fullscreen = intent.getBooleanExtra("bundle_is_fullscreen", false)

        refreshPortfolio = intent.getBooleanExtra("bundle_refresh_portfolio", false)

        // url is asserted non-null only here, so a missing bundle_url throws only when a Cartolan
        // URL is configured.
        if (AppConfig.cartolanUrl != null) {
            if (url!!.q(AppConfig.cartolanUrl!!)) {
                isCartolan = true
            }
        }

        // The stored theme mode is overridden only while the activity is being created
        val previousDarkMode = getInt2(0, "dark_theme_mode")
        // super.onCreate sees value 2; the earlier value, or 0 if none was stored, is written back
        // right after.
        putInt3(2, "dark_theme_mode")

        super.onCreate(savedInstanceState)

        putInt3(previousDarkMode, "dark_theme_mode")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The search item, when the menu has one, is hidden and disabled; the base result is
        // returned unchanged.
        val result = super.onCreateOptionsMenu(menu)
        val searchMenu = menu.findItem(R.id.menu_search)
        if (searchMenu != null) searchMenu.isVisible = false
        searchMenu?.isEnabled = false
        return result
    }

    override fun onCreatePane(): Fragment? {
        return WebViewFragment()
    }

    /**
     * For home, the leave warning wins when withAlert is set and no close was requested: withAlert
     * true and closeRequested false shows it even on a Cartolan page. After that come the Cartolan
     * and then the Atol dialogs, and anything else goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val fragment = supportFragmentManager.findFragmentByTag("WebviewFragment")
            if (fragment is WebViewFragment) {
                if (!fragment.closeRequested && withAlert) {
                    showConfirmDialog(
                            getString(R.string.dialog_webview_tunnel_title),
                            getString(R.string.dialog_webview_tunnel_message),
                            getString(R.string.dialog_button_continue),
                            getString(R.string.dialog_button_cancel)
                    )
                    return true
                }
                if (isCartolan) {
                    showConfirmDialog(
                            null,
                            String.format(getString(R.string.dialog_exit_cartolan_title), title),
                            getString(R.string.button_ok),
                            getString(R.string.button_cancel)
                    )
                    return true
                } else if (isAtolWebview) {
                    showExitAtolDialog()
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Posted after super.onStop on every stop, including stops that do not end the activity.
     */
    override fun onStop() {
        super.onStop()
        if (refreshPortfolio) {
            Events.post(RefreshPortfolioEvent())
        }
    }

    companion object IntentBuilder {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun createIntent(context: Context?, title: String?, url: String?, cid: String?,
                         withAlert: Boolean, helpMe: String?, isMessaging: Boolean,
                         refreshPortfolio: Boolean, isFullscreen: Boolean, isAtolWebview: Boolean,
                         isSecured: Boolean, contentDescription: String?): Intent {
            // The title goes in through IntentHelper under bundle_title, and the other extras use
            // the keys onCreate reads; null strings are stored as null extras.
            return IntentHelper.createIntentWithExtra(context, WebViewTunnelActivity::class.java, "bundle_title", title).apply {
                putExtra("bundle_title_content_description", contentDescription)
                putExtra("bundle_url", url)
                putExtra("bundle_cid", cid)
                putExtra("bundle_with_alert", withAlert)
                putExtra("bundle_context_help_me", helpMe)
                putExtra("bundle_is_messaging", isMessaging)
                putExtra("bundle_refresh_portfolio", refreshPortfolio)
                putExtra("bundle_is_atol_webview", isAtolWebview)
                putExtra("bundle_is_secured", isSecured)
                putExtra("bundle_is_fullscreen", isFullscreen)
            }
        }
    }
    //endregion
}
