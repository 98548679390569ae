/*
 * Zero-argument callback selected by kind. Kind 0 opens the dashboard with authentication, sets
 * BaseActivity.authentLaunched and finishes the splash activity. Any other kind returns d_2
 * applied to a field of the source.
 */
package com.orange.care.core.ui

import app.config4.ProviderRegistry
import v.k1_2
import v1.d_2

class SplashNavigationFunction(private val source: Any?, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = source as SplashScreenActivity
            activity.startActivity((ProviderRegistry.navigationProvider).dashboardWithAuthent(activity.applicationContext, true))
            BaseActivity.authentLaunched = true
            activity.finish()
        }
        else -> d_2((source as k1_2).C)
    }
}
