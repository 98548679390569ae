/*
 * Base activity that applies the theme from the provider registry and, when that theme flags
 * itself as a floating window, sizes and dims the window before the normal creation runs.
 * Selecting the Home toolbar item closes the activity.
 */
package com.orange.care.core.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.WindowManager
import com.orange.mysosh.R
import app.config4.ProviderRegistry

/**
 * Lets an activity be shown as a floating window based on window
 * layout parameters
 */
abstract class FloatingWindowActivity : BaseActivity() {

    open fun isFloatingWindow(): Boolean {
        val tv = TypedValue()
        val floatingWindowLaunched = theme?.resolveAttribute(R.attr.isFloatingWindow, tv, true)

        // This is true only when the attribute resolves and its value is non-zero, so a theme
        // without the attribute yields false.
        return floatingWindowLaunched == true && tv.data != 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        val themeProvider = ProviderRegistry.themeProvider
        setTheme(themeProvider.second)
        if(isFloatingWindow()) {
            val params = window.attributes
            params.width = resources.getDimensionPixelSize(R.dimen.activity_floating_width)
            params.height = resources.getDimensionPixelSize(R.dimen.activity_floating_height)
            params.alpha = 1.0f
            params.dimAmount = 0.7f
            // Assigning flags replaces any flags already in the window attributes instead of
            // adding to them.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;        
            window.attributes = params
        }
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
