/*
 * Shows the about screen, whose layout holds the otbAbout navigation host. onCreate enables the Up
 * arrow and adjusts the status bar, and onOptionsItemSelected sends Up through the back
 * dispatcher.
 */
package com.orange.essentials.otb

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.Navigation
import com.orange.essentials.otb.ui.utils.UIUtils

class OtbAboutActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(UIUtils.getTheme(this))
        setContentView(R.layout.otb_activity_about)

        // findNavController throws IllegalStateException if no controller is found for this id.
        // The controller itself is not used here.
        Navigation.findNavController(this, R.id.otbAbout).let {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        adjustThemeStatusBar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // Up is handled as a back press, so registered back callbacks get the first chance
                // before the activity finishes.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private fun adjustThemeStatusBar() {
        // Adjust light status bar for LightTheme compatibility
        if (applicationInfo.targetSdkVersion > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (!UIUtils.isOsDarkMode(this)) {
                val windowInsetsController =
                    WindowCompat.getInsetsController(window, window.decorView)
                // Light status bar
                windowInsetsController.isAppearanceLightStatusBars = true
            }
        }
    }
}
