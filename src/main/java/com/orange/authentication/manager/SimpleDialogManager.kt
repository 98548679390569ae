/*
 * Shows, looks up and dismisses DialogFragments by tag on a FragmentManager that may be null. A
 * null manager makes every call a no-op, and IllegalStateException from showNow or dismissNow is
 * swallowed, so a dialog can silently fail to appear. runIfNetworkAvailable either runs the given
 * action or shows a network dialog, traces an API error and runs the fallback.
 */
package com.orange.authentication.manager

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.orange.authentication.manager.fragment.WasSimpleDialogFragment
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData

object SimpleDialogManager {

    fun showDialog(manager: FragmentManager?,
                   dialog: DialogFragment,
                   tag: String = "simple_dialog") {
        // Remove any dialog already shown with the same tag
        dismissDialog(manager, tag)
        // dismissNow is synchronous, so any old dialog with this tag is removed before the new one
        // is added, leaving at most one under the tag.
        showDialogNow(manager, dialog, tag)
    }
    private fun showDialogNow(manager: FragmentManager?,
                              dialog: DialogFragment,
                              tag: String) {
        manager?.let {
            try {
                // showNow commits at once; if the transaction is not allowed, for example after
                // state is saved, the exception is swallowed and the dialog is not shown.
                dialog.showNow(it, tag)
            } catch (e: IllegalStateException) {
                // ignored
                return
            }
        }
    }

    fun isDialogShowing(manager: FragmentManager?, tag: String): Boolean {
        manager?.let {
            val fragment = it.findFragmentByTag(tag)
            // A fragment under the tag that is not a DialogFragment counts as not showing.
            if(fragment != null && fragment is DialogFragment) {
                return true
            }
        }
        return false
    }

    fun dismissDialog(manager: FragmentManager?, tag: String) {
        manager?.let {
            val dialog = it.findFragmentByTag(tag)
            if(dialog != null && dialog is DialogFragment) {
                try {
                    dialog.dismissNow()
                } catch (e: IllegalStateException) {
                    // ignored
                    return
                }
            }
        }
    }

    fun runIfNetworkAvailable(acticityFM: FragmentManager?,
                              applicationContext: Context,
                              exec: () -> Unit,
                              nonetwork: () -> Unit) {
        // Airplane mode is tested first, so when it also leaves no connectivity only the airplane
        // dialog appears and nonetwork runs once.
        if (NetworkUtils.isWifiOffInAirplane(applicationContext)) {
            SimpleDialogManager.showDialog(acticityFM,
                WasSimpleDialogFragment.newAirplane(applicationContext),
                "airplane")
            AuthenticationTracer.traceApiError(this, ClientAuthenticationApiErrorData.HighLevelError(
                HighLevelAuthenticationApiErrorData.AIRPLANEMODE))
            nonetwork.invoke()

        } else if (!NetworkUtils.hasConnectivity(applicationContext)) {

            // Check Network Availability
            SimpleDialogManager.showDialog(acticityFM,
                WasSimpleDialogFragment.newNoNetwork(applicationContext),
                "no_network")
            AuthenticationTracer.traceApiError(this, ClientAuthenticationApiErrorData.HighLevelError(
                HighLevelAuthenticationApiErrorData.NOCONNECTIVITY))
            nonetwork.invoke()

        } else {
            // The action runs only when neither network check failed; no dialog is shown on this
            // path.
            exec.invoke()
        }
    }

}
