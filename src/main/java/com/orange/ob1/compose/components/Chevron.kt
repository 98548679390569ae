package com.orange.ob1.compose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Drawable

/**
 * Themeable chevron which could be horizontal or vertical and any direction
 *
 * @param modifier Modifier composition
 * @param direction a [ChevronDirection] to display
 * @param useOnPrimary use the on-primary color, otherwise the brand primary color
 * @param tint color overriding the themed one when not null
 */
@Composable
fun OB1Chevron(
    modifier: Modifier = Modifier,
    direction: ChevronDirection? = ChevronDirection.RIGHT,
    useOnPrimary: Boolean = false,
    tint: Color? = null
) {

    // Null and NONE both land on the right chevron here, so a drawable is always set.
    val drawable = when (direction) {
        ChevronDirection.UP -> OB1Drawable.iconChevronUp
        ChevronDirection.DOWN -> OB1Drawable.iconChevronDown
        ChevronDirection.RIGHT -> OB1Drawable.iconChevronRight
        ChevronDirection.LEFT -> OB1Drawable.iconChevronLeft
        else -> OB1Drawable.iconChevronRight
    }

    // NONE draws nothing at all, while a null direction still shows a right chevron through the
    // else branch above.
    if (direction != ChevronDirection.NONE) {
        // The icon is decorative; an explicit tint always wins over the themed color.
        Icon(
            painter = painterResource(id = drawable),
            contentDescription = null,
            modifier = modifier,
            tint = tint
                ?: if (useOnPrimary) OB1Colors.onPrimary else OB1Colors.brand.primary
        )
    }
}
