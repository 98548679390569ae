/*
 * Zero-argument callback selected by kind. Kind 0 leaves the splash screen: a FORBIDDEN
 * application status opens the update screen, any other status refreshes the session and opens the
 * dashboard home, and the activity finishes in both cases. Other kinds read a nullable value from
 * a state holder in the source and pass b0(0L) of it to d_2, or the fixed fallback when that value
 * is null.
 */
package com.orange.care.core.ui

import androidx.compose.runtime.n4_2
import com.orange.care.portfolio.model.ApplicationStatus
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import n2.r_2
import session.AppSession
import v.k1_2
import v1.d_2

class SplashStartFunction(private val source: Any?, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = source as SplashScreenActivity
            if (RemoteConfig.applicationStatus().status == ApplicationStatus.AppStatus.FORBIDDEN) {
                activity.startActivity(
                    (ProviderRegistry.navigationProvider).updateApplication(activity)
                )
            } else {
                AppSession.refreshAll()
                activity.startActivity(
                    (ProviderRegistry.navigationProvider)
                        .dashboardHome(activity.applicationContext)
                )
            }

            activity.finish()
        }
        else -> {
            val coordinates = ((source as k1_2).A as n4_2<*>).value as r_2?
            // Fallback packs two NaN floats
            d_2(coordinates?.b0(0L) ?: 9205357640488583168L)
        }
    }
}
