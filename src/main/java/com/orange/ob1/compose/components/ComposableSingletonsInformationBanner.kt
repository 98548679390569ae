/*
 * Holds two composable lambdas with identical arguments. Each shows OB1InformationBanner with the
 * info icon resource from OB1Drawable, a title, a subtitle and link text, and leaves every other
 * parameter at its default.
 */
package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import com.orange.ob1.compose.ui.theme.OB1Drawable

internal object ComposableSingletonsInformationBanner {
    internal val lambda407934919: @Composable () -> Unit = {
        OB1InformationBanner(iconRes = OB1Drawable.iconInfo, title = "Titre", subtitle = "Description", linkText = "Action")
    }

    internal val lambda2056321345: @Composable () -> Unit = {
        OB1InformationBanner(iconRes = OB1Drawable.iconInfo, title = "Titre", subtitle = "Description", linkText = "Action")
    }
}
