package com.orange.care.core.ui

import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi

/**
 * Back handling of the screens that run before the app's shell (the splash) on API 33 and later.
 */
object NetworkUtils {
    @RequiresApi(33)
    @JvmStatic
    fun registerBackCallback(dispatcher: OnBackInvokedDispatcher, callback: OnBackInvokedCallback) =
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
}
