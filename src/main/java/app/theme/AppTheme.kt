/*
 * Chooses a brand theme and light or dark mode, then provides matching icon and colour sets
 * through composition locals around OB1Theme. Code outside any AppTheme reads the default light
 * icons and colours set on the locals.
 */
package app.theme

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import app.config4.UrlResolver
import app.theme2.AppColors
import app.theme2.AppContext
import themes.ThemeColorSchemes
import themes.ThemeIconResources
import app.resources2.SoshColorSchemes
import app.resources2.SoshIconResources
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

// Custom composition local to provide drawable resources
val LocalAppDrawable = staticCompositionLocalOf<AppContext> { ThemeIconResources.icons }

// Custom composition local to provide colors
val LocalAppColors = staticCompositionLocalOf<AppColors> { ThemeColorSchemes.lightScheme }

@Composable
fun AppTheme(
    isDarkTheme: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
    forceLightTheme: Boolean = false,
    forcedTheme: SelectTheme? = null,
    content: @Composable () -> Unit
) {
    // A forced theme applies only when forceLightTheme is true as well. Otherwise
    // UrlResolver.useSoshTheme picks SOSH or OEM, so forcedTheme SOSH with forceLightTheme false
    // still follows the resolver.
    val selectedTheme = if (forceLightTheme && forcedTheme != null) {
        forcedTheme
    } else {
        if (UrlResolver.useSoshTheme) SelectTheme.SOSH else SelectTheme.OEM
    }
    // Dark mode defaults to the system night-mode bits and is turned off whenever light is forced.
    val isDarkTheme = isDarkTheme && !forceLightTheme
    // The icon and colour choices branch on the same theme and mode, so they always match.
    val drawableProvider = if (selectedTheme == SelectTheme.SOSH) {
        if (isDarkTheme) SoshIconResources.soshDarkIcons
        else SoshIconResources.soshIcons
    } else {
        if (isDarkTheme) ThemeIconResources.darkIcons
        else ThemeIconResources.icons
    }

    val colors = if (selectedTheme == SelectTheme.SOSH) {
        if (isDarkTheme) SoshColorSchemes.darkColors
        else SoshColorSchemes.lightColors
    } else {
        if (isDarkTheme) ThemeColorSchemes.darkScheme
        else ThemeColorSchemes.lightScheme
    }

    CompositionLocalProvider(
        LocalAppDrawable provides drawableProvider,
        LocalAppColors provides colors
    ) {
        OB1Theme(
            theme = selectedTheme,
            darkTheme = isDarkTheme,
            content = content
        )
    }
}

/**
 * Shortcuts to the current locals, readable only from composable code.
 */
val appColors: AppColors
    @Composable get() = LocalAppColors.current

val appDrawable: AppContext
    @Composable get() = LocalAppDrawable.current
