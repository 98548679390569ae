package app.device.ui

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.appColors
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * Horizontal dividers sized from the theme dimensions.
 */
object DividerComponents {
    /**
     * A 15 dp band; a null color falls back to the app's large divider color.
     */
    @Composable
    fun paddedDivider(modifier: Modifier? = Modifier, colorValue: Color? = Color(appColors.dividerLargeColor.toULong())) {
        HorizontalDivider(modifier ?: Modifier, OB1Dimens.padding15, colorValue ?: Color(appColors.dividerLargeColor.toULong()))
    }

    /**
     * A thin line; a null color falls back to the same theme divider color, so null and defaulted
     * colors draw alike.
     */
    @Composable
    fun divider(modifier: Modifier? = Modifier, colorValue: Color? = OB1Colors.divider) {
        HorizontalDivider(modifier ?: Modifier, OB1Dimens.smallDivider, colorValue ?: OB1Colors.divider)
    }
}
