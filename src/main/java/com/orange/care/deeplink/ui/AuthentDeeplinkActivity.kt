/*
 * Starts authentication from a deep link without showing a screen of its own. It fetches the
 * AuthenticationManager singleton, asks its auth API to force the pending authentication through a
 * launcher bound to this activity, then finishes.
 */
package com.orange.care.deeplink.ui

import android.os.Bundle
import app.auth2.AuthenticationManager
import com.orange.care.core.ui.BaseActivity
import com.orange.mysosh.R
import app.deeplink2.AomPendingAuthenticationLauncher

class AuthentDeeplinkActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.app_name)
        // Throws if the singleton is still null, so the manager must be set up before this
        // activity can be started.
        val authentManager = AuthenticationManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        authentManager.authApi.forceAomPendingAuthentication(AomPendingAuthenticationLauncher(this))
        // Called right after the launcher is handed over, so this activity closes while the auth
        // API works with the launcher.
        finish()
    }

    companion object {
        // Read by AomPendingAuthenticationLauncher, which does not use it; the first commit gives no value.
        const val DEFAULT_STATE = 0
    }
}
