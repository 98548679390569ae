package app.dashboard2

import androidx.compose.ui.graphics.Color
import app.theme2.AppColors

/** The track of the consumption gauges: the palette's large-divider grey. */
internal val AppColors.gaugeBackground: Color
    get() = Color(dividerLargeColor.toULong())
