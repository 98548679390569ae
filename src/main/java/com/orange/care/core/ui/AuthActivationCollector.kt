/*
 * Flow collector that reacts only to a successful authentication response whose authnByApp is
 * present but not activated, sending the user to the activation screen for that auth means. Every
 * other emission is ignored, including Loading, Empty and Failure results. It keeps no state
 * beyond the activity used to start the screen.
 */
package com.orange.care.core.ui

import analytics4.AnalyticsTracker
import app.auth2.AuthenticationManager
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.care.account.model.AuthenticationResponse
import kotlinx.coroutines.flow.FlowCollector
import app.appointment.model.ApiResult2 as ApiResult

class AuthActivationCollector<T>(private val activity: BaseActivity) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val result = value as ApiResult<*>
        if (result is ApiResult.Success<*>) {

            val authnByApp = (result.data as AuthenticationResponse).authnByApp

            // Comparing with false excludes null as well as true, so an unknown activation state
            // never opens the screen.
            if (authnByApp != null && authnByApp.isActivated == false) {
                val authentManager = AuthenticationManager.instance
                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                // Without a current identity, the event is not tracked and nothing is started.
                val identity = authentManager.getCurrentIdentity()
                if (identity != null) {
                    AnalyticsTracker.trackEvent(376, "panel", "aom_panel", "onboarding", null, null, "vvSMLhge", null)

                    val myManageAuthMeansV2 = ManageAuthMean()
                    activity.startActivity(
                        myManageAuthMeansV2.createIntent(
                            activity,
                            ManageAuthMean.AuthMeansActivation(identity, ManageAuthMean.AuthMeansAction.ACTIVATE_AOM)
                        )
                    )
                }
            }
        }
    }
}
