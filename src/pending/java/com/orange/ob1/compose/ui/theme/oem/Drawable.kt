package com.orange.ob1.compose.ui.theme.oem

import com.orange.ob1.compose.R
import com.orange.ob1.compose.ui.theme.extended.ExtendedDrawable

/**
 * The light set already uses the same up-chevron resource that the dark set assigns.
 */
val OEMLightDrawable = ExtendedDrawable(
	mainLogo = R.drawable.orange_djingo_logo,
	warningSign = R.drawable.orange_icon_alert,
	errorSign = R.drawable.orange_icon_error,
	infoSign = R.drawable.orange_icon_info,
	successSign = R.drawable.orange_icon_success,
	chevronUp = R.drawable.compose_orange_icon_chevron_up_d,
	chevronDown = R.drawable.compose_orange_icon_chevron_down,
)

/**
 * Only chevronDown ends up different from the light set. The logo, the status signs and chevronUp
 * are shared resources.
 */
val OEMDarkDrawable = OEMLightDrawable.copy(
	chevronUp = R.drawable.compose_orange_icon_chevron_up_d,
	chevronDown = R.drawable.compose_orange_icon_chevron_down_d,
)
