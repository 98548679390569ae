/*
 * Restarts the app flow by starting the splash screen activity from the given activity and then
 * finishing that activity, so it leaves the back stack.
 */
package com.orange.care.core.ui

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

internal class RestartToSplashCoroutine(val activity: MockAppActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = activity.applicationContext
        val restartIntent = Intent(context, SplashScreenActivity::class.java)
        activity.startActivity(restartIntent)
        activity.finish()
    }
}
