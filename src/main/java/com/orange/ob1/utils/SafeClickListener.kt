/*
 * Drops any click that arrives within CLICK_DELAY_DEFAULT ms of the last accepted click. Each
 * listener keeps its own timestamp, and the extension function installs one on a view.
 */
package com.orange.ob1.utils

import android.os.SystemClock
import android.view.View

public class SafeClickListener(private val onSafeCLick: (View) -> Unit) : View.OnClickListener {
    public companion object {
        public const val CLICK_DELAY_DEFAULT: Int = 1000
    }

    private var lastTimeClicked: Long = 0


    override fun onClick(v: View) {
        // A dropped click keeps the old timestamp. For example, clicks at 5000, 5600 and 6000 ms
        // run, skip and run.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < CLICK_DELAY_DEFAULT) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}

public fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
