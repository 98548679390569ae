@file:JvmName("DividerComponents")

package app.device.ui

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.LocalAppColors
import com.orange.ob1.compose.ui.theme.getOB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens

/**
 * Horizontal dividers sized from the theme dimensions.
 */
@Composable
fun paddedDivider(modifier: Modifier = Modifier) {
    // The padded divider is as thick as the theme's 15 padding, in the large divider colour.
    HorizontalDivider(modifier, getOB1Dimens().padding15, Color(LocalAppColors.current.dividerLargeColor.toULong()))
}

/**
 * A null color falls back to the theme divider color, so null and defaulted colors draw alike.
 */
@Composable
fun divider(modifier: Modifier = Modifier, color: Color? = getOB1Colors().divider) {
    HorizontalDivider(modifier, getOB1Dimens().smallDivider, color ?: getOB1Colors().divider)
}
