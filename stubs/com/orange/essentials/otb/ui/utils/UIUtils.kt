// Stand-in for the trust-badge consent SDK (not served): the theme of its screens (the SDK's own styles
// are not here: an AppCompat theme with an action bar) and the phone's night mode.
package com.orange.essentials.otb.ui.utils

import android.content.Context
import android.content.res.Configuration

object UIUtils {
    @JvmStatic
    fun getTheme(context: Context): Int =
        if (isOsDarkMode(context)) androidx.appcompat.R.style.Theme_AppCompat_DayNight_DarkActionBar else androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar

    @JvmStatic
    fun isOsDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
