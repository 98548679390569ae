/*
 * Function object with two behaviors chosen by type. With 0 it handles the account contact check
 * result on the splash screen: a success clears the forced-check preference and sets
 * RemoteConfig.weblateError from the contact's enabled flag, and success and failure both mark
 * authentication ready and try to navigate to main. Any other type closes the CraDetailFragment's
 * host activity.
 */
package com.orange.care.core.ui

import android.view.View
import com.orange.care.account.model.CheckInformationsContact
import app.config4.RemoteConfig
import app.cra.detail.CraDetailFragment
import app.appointment.model.ApiResult2
import app.util5.putBoolean2

class ScreenActionFunction(private val target: Any?, private val type: Int) : Function1<Any?, Unit> {
    final override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                val activity = target as SplashScreenActivity
                val result = it as ApiResult2<*>
                if (result is ApiResult2.Success) {
                    val contact = result.data as CheckInformationsContact?
                    activity.putBoolean2("pref_force_account_check_screen", false)
                    // A null contact, or enabled false or null, gives false.
                    if (contact?.enabled == true) {
                        RemoteConfig.weblateError = true
                    } else {
                        RemoteConfig.weblateError = false
                    }
                    activity.authentReady = true
                    activity.tryNavigateToMain()
                } else if (result is ApiResult2.Failure) {
                    // Failure also marks authentication ready so tryNavigateToMain still runs. Any
                    // other result subtype changes nothing.
                    activity.authentReady = true
                    activity.tryNavigateToMain()
                }
            }
            else -> {
                val fragment = target as CraDetailFragment
                it as View
                // Does nothing when the fragment is detached.
                fragment.activity?.finish()
            }
        }
    }
}
