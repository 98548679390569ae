/*
 * Holds Android drawable resource ids for theme icons. Only the left and right chevrons have
 * defaults, so every other id must be passed.
 */
package com.orange.ob1.compose.ui.theme.extended

import com.orange.ob1.compose.R
import androidx.compose.runtime.Immutable

@Immutable
data class ExtendedDrawable(
    val djingoLogo: Int,
    val iconAlert: Int,
    val iconError: Int,
    val iconInfo: Int,
    val iconSuccess: Int,
    val iconChevronLeft: Int = R.drawable.ic_chevron_left,
    val iconChevronRight: Int = R.drawable.ic_chevron_right,
    val iconChevronUp: Int,
    val iconChevronDown: Int,
)
