/*
 * Turns a key into a broadcast with no extra, e.g. key "abc" sends action
 * "welcome.message.responseabc".
 */
package com.evdedex.messaging.welcome

import android.content.Context

class WelcomeResponseLambda(val context: Context) : (String) -> Unit {
    override fun invoke(key: String) =
        WelcomeMessageReceiver.BroadcastSender.send(
            context,
            "welcome.message.response" + key,
            null
        )
}
