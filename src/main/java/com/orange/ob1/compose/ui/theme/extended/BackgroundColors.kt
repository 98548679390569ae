/*
 * Groups the named background colors of an extended theme into one immutable value, so a theme can
 * pass every background shade around together.
 */
package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.ui.graphics.Color

/**
 * Every field defaults to Color.Unspecified, so a caller may set only the colors it needs, as in
 * BackgroundColors(screen = Color.White), and the rest stay unspecified. Being a data class, copy
 * derives a variant that changes one field and keeps the others.
 */
data class BackgroundColors(
    val screen: Color = Color.Unspecified,
    val footer: Color = Color.Unspecified,

    val onLightOnBackground: Color = Color.Unspecified,
    val onDarkOnBackground: Color = Color.Unspecified,
    val onLight: Color = Color.Unspecified,
    val onDark: Color = Color.Unspecified,
    val whiteGray: Color = Color.Unspecified,
    val tuile: Color = Color.Unspecified,

    val onPictureLightBackground: Color = Color.Unspecified,
    val onPictureLightOnBackground: Color = Color.Unspecified,
    val onPictureDarkBackground: Color = Color.Unspecified,
    val onPictureDarkOnBackground: Color = Color.Unspecified,

    val onPrimary: Color = Color.Unspecified,
    val onPrimaryOn: Color = Color.Unspecified,
    val onSecondary: Color = Color.Unspecified,
    val onSecondaryOn: Color = Color.Unspecified,
    val onTertiaryOn: Color = Color.Unspecified,
    val functionnal: Color = Color.Unspecified,
    val functionalCustomWarning10: Color = Color.Unspecified,
    val onReduced: Color = Color.Unspecified,
    val onReducedOn: Color = Color.Unspecified,
    val onReducedPressed: Color = Color.Unspecified,
    val onGray2: Color = Color.Unspecified,
    val onGray2On: Color = Color.Unspecified,
    val onGray4: Color = Color.Unspecified,

    val dialog: Color = Color.Unspecified,
    val dialogContent: Color = Color.Unspecified,
    val bottomSheet: Color = Color.Unspecified
)
