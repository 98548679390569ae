/*
 * Makes a dialog's window draw edge to edge behind the system bars, then picks bar colours and
 * icon contrast by API level and night mode. Below O the navigation bar stays a half-transparent
 * dark grey whatever the theme. From O up to before Q it uses white at about 90% opacity (230/255)
 * in light mode, or that same dark grey in night mode. From Q on, both bars are fully transparent
 * and the contrast helpers handle legibility. In every branch the bar icons are set dark in light
 * mode and light in night mode. The function throws if the dialog has no window yet.
 */
package com.orange.authentication.manager

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import androidx.core.view.WindowCompat
import app.window.CutoutShortEdgesHelper
import app.window.NavigationBarContrastHelper
import app.window.StatusBarContrastHelper

/**
 * Call this once the dialog has a window; the !! throws otherwise.
 */
internal fun Dialog.applySystemBarStyle() {
    val window = window!!
    val lightColor = Color.argb(230, 255, 255, 255)
    val darkColor = Color.argb(128, 27, 27, 27)
    val isDarkMode = (window.decorView.resources.configuration.uiMode
        and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    // With this off, the content lays out under the bars, which is why the bar colours below are
    // transparent or translucent.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        CutoutShortEdgesHelper.setCutoutShortEdges(window.attributes)
    }

    val sdkInt = Build.VERSION.SDK_INT
    // Only the status bar icon appearance is set here, because light navigation bar icons are not
    // available below O, so the navigation bar stays dark.
    if (sdkInt < Build.VERSION_CODES.O) {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = darkColor
        WindowCompat.getInsetsController(window, window.decorView).let {
            it.isAppearanceLightStatusBars = !isDarkMode
        }
    } else if(sdkInt < Build.VERSION_CODES.Q) {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = if (isDarkMode) darkColor else lightColor
        WindowCompat.getInsetsController(window, window.decorView).let {
            it.isAppearanceLightStatusBars = !isDarkMode
            it.isAppearanceLightNavigationBars = !isDarkMode
        }
    } else {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        StatusBarContrastHelper.disableStatusBarContrast(window)
        NavigationBarContrastHelper.enableNavigationBarContrast(window)
        WindowCompat.getInsetsController(window, window.decorView).let {
            it.isAppearanceLightStatusBars = !isDarkMode
            it.isAppearanceLightNavigationBars = !isDarkMode
        }
    }
}
