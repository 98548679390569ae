package com.orange.ob1.compose.ui.theme.sosh

import com.orange.ob1.compose.R
import com.orange.ob1.compose.ui.theme.extended.ExtendedDrawable

/**
 * Light icon set. The dark set copies it, so a field added here is shared with dark mode unless
 * overridden.
 */
val SoshLightDrawable: ExtendedDrawable = ExtendedDrawable(
    djingoLogo = R.drawable.sosh_djingo_logo,
    alertIcon = R.drawable.sosh_icon_alert,
    errorIcon = R.drawable.sosh_icon_error,
    infoIcon = R.drawable.sosh_icon_info,
    successIcon = R.drawable.sosh_icon_success,
    chevronUp = R.drawable.compose_sosh_icon_chevron_up,
    chevronDown = R.drawable.compose_sosh_icon_chevron_down
)

val SoshDarkDrawable: ExtendedDrawable = SoshLightDrawable.copy(
    chevronUp = R.drawable.compose_sosh_icon_chevron_up_d,
    chevronDown = R.drawable.compose_sosh_icon_chevron_down_d
)
