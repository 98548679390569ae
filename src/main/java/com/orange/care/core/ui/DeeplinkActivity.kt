package com.orange.care.core.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import app.DeeplinkIntentFactory
import app.auth2.AuthenticationManager
import app.config4.ProviderRegistry
import app.notification.viewmodel.CymeZaViewModel
import app.portfolio.otp.PortfolioViewModel
import com.orange.care.core.ui.link.LinkCatalog

/**
 * Opens the screen of a deep link (the "DATA_URI" extra) once, for a signed-in user, both the
 * contracts and the contact-details check have answered; a link no route matches opens the
 * not-found screen.
 */
class DeeplinkActivity : BaseActivity() {

    var accountCheckDone = false
    var deeplinkReady = false

    private val mainViewModel by viewModels<CymeZaViewModel>()
    private val contractsViewModel by viewModels<PortfolioViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AuthenticationManager.instance?.isAuthenticated() == true) {
            contractsViewModel.getContracts()
            contractsViewModel.contracts.observe(this) { ActionDispatchFunction(this, 0)(it) }
            mainViewModel.loadCheckInformation()
            mainViewModel.checkInformation.observe(this) { DispatchFunction(this, 0)(it) }
        } else {
            handleDeeplink(intent)
        }
    }

    fun navigate() {
        // A failed contracts load has already handled the link (ActionDispatchFunction).
        if (accountCheckDone && deeplinkReady && !isFinishing) handleDeeplink(intent)
    }

    fun handleDeeplink(intent: Intent) {
        val uri = IntentCompat.getParcelableExtra(intent, "DATA_URI", Uri::class.java)
        val target = uri?.let { LinkCatalog.getInAppIntent(this, inAppLink(it)) }
        startActivity(target ?: (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).deeplinkNotFound(this))
        finish()
    }

    /** "scheme://mlb/wifi/1?x=2" and "https://host/mlb/wifi/1?x=2" both give "mlb/wifi/1?x=2". */
    private fun inAppLink(uri: Uri): String {
        val web = uri.scheme == "http" || uri.scheme == "https"
        val path = (if (web) "" else uri.host ?: "") + (uri.path ?: "")
        return path.trimStart('/') + (uri.encodedQuery?.let { "?$it" } ?: "")
    }
}
