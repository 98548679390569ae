/*
 * Wraps a messaging account, exposing its active brand id plus two volatile flags shared across
 * threads.
 */
package app.offline

import app.messaging.callbacks.Account2

class ActiveBrandHolder(val mMessaging: Account2) {
    @Volatile
    var isReady: Boolean = false

    @Volatile
    var isSyncing: Boolean = false

    fun getActiveBrandId(): String {
        return mMessaging.activeBrandId
    }
}
