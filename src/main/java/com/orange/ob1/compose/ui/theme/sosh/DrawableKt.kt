/*
 * Lists the drawable resource ids for the Sosh logo, status icons and chevrons; the dark set swaps
 * only the two chevrons.
 */
package com.orange.ob1.compose.ui.theme.sosh

import com.orange.ob1.compose.R
import com.orange.ob1.compose.ui.theme.extended.ExtendedDrawable

val SoshLightDrawable: ExtendedDrawable = ExtendedDrawable(
    djingoLogo = R.drawable.sosh_djingo_logo,
    iconAlert = R.drawable.sosh_icon_alert,
    iconError = R.drawable.sosh_icon_error,
    iconInfo = R.drawable.sosh_icon_info,
    iconSuccess = R.drawable.sosh_icon_success,
    iconChevronUp = R.drawable.compose_sosh_icon_chevron_up,
    iconChevronDown = R.drawable.compose_sosh_icon_chevron_down
)

/**
 * copy keeps every other light id, so icons added to the light set also reach dark mode.
 */
val SoshDarkDrawable: ExtendedDrawable = SoshLightDrawable.copy(
    iconChevronUp = R.drawable.compose_sosh_icon_chevron_up_d,
    iconChevronDown = R.drawable.compose_sosh_icon_chevron_down_d
)
