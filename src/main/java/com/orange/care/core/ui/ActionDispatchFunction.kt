/*
 * Packs four unrelated callbacks into one function object, where kind picks the branch and target
 * is cast to the type that branch expects. Kind 0 applies a deeplink result to DeeplinkActivity,
 * and kind 1 applies an identification result to AccountFragment. Kind 2 copies the networkInfo
 * extra from an Intent into a WifiStateHolder, and any other kind forwards a Long to a function
 * held as the target.
 */
package com.orange.care.core.ui

import android.content.Intent
import android.net.NetworkInfo
import androidx.core.content.IntentCompat
import com.orange.care.account.ui.account.AccountFragment
import app.appointment.model.ApiResult2
import wifi.monitor.WifiStateHolder

class ActionDispatchFunction(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val activity = target as DeeplinkActivity
            // Empty and Loading leave deeplinkReady unset, so only a finished result, successful
            // or failed, lets the activity move on.
            when ((p1) as ApiResult2<*>) {
                is ApiResult2.Empty, ApiResult2.Loading -> {
                    // do nothing
                }
                is ApiResult2.Success<*> -> {
                    activity.deeplinkReady = true
                    activity.navigate()
                }
                is ApiResult2.Failure -> {
                    activity.deeplinkReady = true
                    activity.handleDeeplink(activity.intent)
                }
            }
            Unit
        }
        1 -> {
            val fragment = target as AccountFragment
            when (val result = (p1) as ApiResult2<*>) {
                is ApiResult2.Success<*> -> {
                    fragment.identificationLoaded = true
                    fragment.refreshAccountView()
                }
                is ApiResult2.Failure -> {
                    fragment.showIdentificationError(result.cause)
                }
                else -> {}
            }
            Unit
        }
        2 -> {
            val intent = target as Intent
            val holder = p1 as WifiStateHolder
            holder.networkInfo = IntentCompat.getParcelableExtra(intent, "networkInfo", NetworkInfo::class.java)
            Unit
        }
        else -> {
            // Branches 0 to 2 return Unit, while this branch returns whatever the stored function
            // returns.
            @Suppress("UNCHECKED_CAST")
            (target as (Long) -> Any?).invoke(p1 as Long)
        }
    }
}
