/*
 * Names the drawable resources the OEM theme shows for its logo, status icons and chevrons; the
 * dark set is the light set with only the chevrons changed.
 */
package com.orange.ob1.compose.ui.theme.oem

import com.orange.ob1.compose.R
import com.orange.ob1.compose.ui.theme.extended.ExtendedDrawable

val OEMLightDrawable = ExtendedDrawable(
	djingoLogo = R.drawable.orange_djingo_logo,
	iconAlert = R.drawable.orange_icon_alert,
	iconError = R.drawable.orange_icon_error,
	iconInfo = R.drawable.orange_icon_info,
	iconSuccess = R.drawable.orange_icon_success,
	iconChevronUp = R.drawable.compose_orange_icon_chevron_up_d,
	iconChevronDown = R.drawable.compose_orange_icon_chevron_down,
)

/**
 * Only the down chevron actually changes, because iconChevronUp is set to the same resource the
 * light set already uses.
 */
val OEMDarkDrawable = OEMLightDrawable.copy(
	iconChevronUp = R.drawable.compose_orange_icon_chevron_up_d,
	iconChevronDown = R.drawable.compose_orange_icon_chevron_down_d,
)
