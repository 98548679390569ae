/*
 * Builds the OB1 theme from a brand (OEM or SOSH) and a dark-mode flag, and exposes it to
 * composables through composition locals. OB1Theme picks one colour set, typography, dimension
 * set, drawable set and shape set for the brand, and light or dark where that applies. It places
 * them in the locals and wraps the content in a Material theme built from the same colours and
 * typography. The top-level accessors read these locals back, so they only reflect a brand when
 * they are called inside OB1Theme. Outside it, the defaults below apply.
 */
package com.orange.ob1.compose.ui.theme

import android.content.res.Configuration
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import com.orange.ob1.compose.ui.theme.extended.ExtendedColors
import com.orange.ob1.compose.ui.theme.extended.ExtendedDimens
import com.orange.ob1.compose.ui.theme.extended.ExtendedDrawable
import com.orange.ob1.compose.ui.theme.extended.ExtendedShapes
import com.orange.ob1.compose.ui.theme.extended.ExtendedTypo
import com.orange.ob1.compose.ui.theme.oem.DarkModeOEMColors
import com.orange.ob1.compose.ui.theme.oem.LightModeOEMColors
import com.orange.ob1.compose.ui.theme.oem.OEMDimens
import com.orange.ob1.compose.ui.theme.oem.OEMDarkDrawable
import com.orange.ob1.compose.ui.theme.oem.OEMLightDrawable
import com.orange.ob1.compose.ui.theme.oem.OEMShapes
import com.orange.ob1.compose.ui.theme.oem.OEMTypo
import com.orange.ob1.compose.ui.theme.sosh.DarkModeSoshColors
import com.orange.ob1.compose.ui.theme.sosh.LightModeSoshColors
import com.orange.ob1.compose.ui.theme.sosh.SoshDimens
import com.orange.ob1.compose.ui.theme.sosh.SoshDarkDrawable
import com.orange.ob1.compose.ui.theme.sosh.SoshLightDrawable
import com.orange.ob1.compose.ui.theme.sosh.SoshShapes
import com.orange.ob1.compose.ui.theme.sosh.SoshTypo

// Default values used when no theme is provided.
val LocalExtendedColors = compositionLocalOf { LightModeOEMColors }
/**
 * Outside any OB1Theme, these defaults give the OEM light values, the OEM brand and a non-dark
 * flag.
 */
val LocalExtendedTypo = compositionLocalOf { OEMTypo }
val LocalExtendedDimens = compositionLocalOf { OEMDimens }
val LocalExtendedDrawable = compositionLocalOf { OEMLightDrawable }
val LocalExtendedShapes = compositionLocalOf { OEMShapes }
val LocalSelectedTheme = compositionLocalOf { SelectTheme.OEM }
val LocalDarkTheme = compositionLocalOf { false }
/**
 * OB1Theme does not provide this local, so prefixTest yields either this default or a value from a
 * provider set up elsewhere.
 */
var LocalPrefixTest = compositionLocalOf { "" }

/**
 * When darkTheme is omitted, it follows the system night mode in the current configuration.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OB1Theme(
    theme: SelectTheme,
    darkTheme: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
    content: @Composable () -> Unit
) {
    // Every theme other than SOSH falls back to the OEM sets. For example, SOSH with darkTheme
    // true gives DarkModeSoshColors and SoshDarkDrawable.
    val colors = when (theme) {
        SelectTheme.SOSH -> if (darkTheme) DarkModeSoshColors else LightModeSoshColors
        else -> if (darkTheme) DarkModeOEMColors else LightModeOEMColors
    }
    val typo = when (theme) {
        SelectTheme.SOSH -> SoshTypo
        else -> OEMTypo
    }
    val dimens = when (theme) {
        SelectTheme.SOSH -> SoshDimens
        else -> OEMDimens
    }
    val drawable = when (theme) {
        SelectTheme.SOSH -> if (darkTheme) SoshDarkDrawable else SoshLightDrawable
        else -> if (darkTheme) OEMDarkDrawable else OEMLightDrawable
    }
    // This branch tests for OEM, while the others test for SOSH. With the two current brands the
    // result is the same, but any added brand would get Sosh shapes and OEM everything else.
    val shapes = when (theme) {
        SelectTheme.OEM -> OEMShapes
        else -> SoshShapes
    }

    val textSelectionColors =
        TextSelectionColors(colors.onPrimary, colors.textColors.selectionBack)

    // Turning off minimum interactive enforcement stops Material components from enlarging
    // themselves to the minimum touch-target size.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false,
        LocalExtendedColors provides colors,
        LocalExtendedTypo provides typo,
        LocalExtendedDrawable provides drawable,
        LocalSelectedTheme provides theme,
        LocalExtendedDimens provides dimens,
        LocalExtendedShapes provides shapes,
        LocalDarkTheme provides darkTheme
    ) {
        // MaterialTheme gets the default Shapes() and not the brand shapes, which are only
        // reachable through OB1Shapes.
        MaterialTheme(
            colors = colors.material,
            typography = typo.material,
            shapes = Shapes()
        ) {
            // This provider must sit inside MaterialTheme, because MaterialTheme supplies its own
            // text selection colours and would override any value provided outside it.
            CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {
                content()
            }
        }
    }
}

/**
 * Each accessor reads the value from the nearest OB1Theme, or the default when there is none.
 */
val OB1Typo: ExtendedTypo
    @Composable
    @ReadOnlyComposable
    get() = LocalExtendedTypo.current

val OB1Colors: ExtendedColors
    @Composable
    @ReadOnlyComposable
    get() = LocalExtendedColors.current

val OB1Drawable: ExtendedDrawable
    @Composable
    @ReadOnlyComposable
    get() = LocalExtendedDrawable.current

val OB1Shapes: ExtendedShapes
    @Composable
    @ReadOnlyComposable
    get() = LocalExtendedShapes.current

val OB1Dimens: ExtendedDimens
    @Composable
    @ReadOnlyComposable
    get() = LocalExtendedDimens.current

val selectedTheme: SelectTheme
    @Composable
    @ReadOnlyComposable
    get() = LocalSelectedTheme.current

/**
 * The JvmName keeps the JVM getter name as getIsDarkTheme.
 */
val isDarkTheme: Boolean
    @Composable
    @ReadOnlyComposable
    @JvmName("getIsDarkTheme")
    get() = LocalDarkTheme.current

val prefixTest: String
    @Composable
    @ReadOnlyComposable
    get() = LocalPrefixTest.current
