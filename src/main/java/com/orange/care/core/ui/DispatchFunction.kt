/*
 * Bundles three callbacks selected by kind, each casting target and argument to the types its
 * branch needs, and each returning Unit. Kind 0 applies an account-contact check result to
 * DeeplinkActivity, setting RemoteConfig.accountCheckEnabled before letting the activity navigate.
 * Kind 1 stores a loaded account on AccountFragment and refreshes its view, and any other kind
 * pushes Wi-Fi scan results into a WifiStateHolder.
 */
package com.orange.care.core.ui

import android.Manifest
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import com.orange.care.account.model.AccountResponse
import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.account.ui.account.AccountFragment
import app.config4.RemoteConfig
import app.appointment.model.ApiResult2
import app.util5.getBoolean2
import wifi.monitor.WifiStateHolder

class DispatchFunction(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = target as DeeplinkActivity
                when (val result = (p1) as ApiResult2<*>) {
                    is ApiResult2.Success<*> -> {
                        val contact = result.data as CheckInformationsContact?
                        val forceAccountCheck = activity.getBoolean2("pref_force_account_check_screen", false)
                        // Unless the preference forces it, a null contact or a disabled one both turn the account check off.
                        if (forceAccountCheck || contact?.enabled == true) {
                            RemoteConfig.accountCheckEnabled = true
                        } else {
                            RemoteConfig.accountCheckEnabled = false
                        }
                        // Success and Failure both set the done flag before navigate, so navigate
                        // sees it set. On Failure, accountCheckEnabled keeps whatever value it
                        // already had.
                        activity.accountCheckDone = true
                        activity.navigate()
                    }
                    is ApiResult2.Failure -> {
                        activity.accountCheckDone = true
                        activity.navigate()
                    }
                    else -> Unit
                }
                Unit
            }
            1 -> {
                val fragment = target as AccountFragment
                when (val result = (p1) as ApiResult2<*>) {
                    is ApiResult2.Success<*> -> {
                        val accountResponse = (result.data) as AccountResponse
                        fragment.accountLoaded = true
                        // The stored account is replaced only when it differs by equality, but
                        // refreshAccountView runs on every success.
                        if(fragment.account == null || fragment.account!! != accountResponse.account ) {
                            fragment.account = accountResponse.account
                        }
                        fragment.refreshAccountView()
                    }
                    is ApiResult2.Failure -> {
                        fragment.showIdentificationError(result.cause)
                    }
                    else -> Unit
                }
                Unit
            }
            else -> {
                // The WifiManager may be null, and then updateScanResults receives null.
                val manager = target as WifiManager?
                val holder = p1 as WifiStateHolder
                // The holder serves as the Context for the permission check, and without fine
                // location permission the scan results are left unchanged.
                val permission = ContextCompat.checkSelfPermission(holder, Manifest.permission.ACCESS_FINE_LOCATION)
                if(permission == PackageManager.PERMISSION_GRANTED) {
                    holder.updateScanResults(manager?.scanResults)
                }
                Unit
            }
        }
    }
}
